/*
 * Holds one named SQL update that writes a string to CRMINSTANTSYNCID on the CRMConnModInfo row
 * with the given CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECRMINSTANTSYNCIDINMOD
{
	public static final String QUERY_NAME = "ZDBUpdateCRMInstantSyncIdInMod";

	/**
	 * The STRING token sits inside single quotes, so its value lands in a string literal, while
	 * the LONG key is written bare.
	 */
	public static final String TEMPLATE_QUERY  = "UPDATE CRMConnModInfo SET CRMINSTANTSYNCID = '${CRMINSTANTSYNCID:STRING}' WHERE  CONNMODINFOID =  ${CONNMODINFOID:LONG}";

	public static final String DUMMY_QUERY  = "UPDATE CRMConnModInfo SET CRMINSTANTSYNCID = 'STRING_CRMINSTANTSYNCID' WHERE  CONNMODINFOID =  1";

	public static class ARGS
	{
		public static final String CRMINSTANTSYNCID = "CRMINSTANTSYNCID";
		public static final String CRMINSTANTSYNCID_TYPE = "STRING";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
