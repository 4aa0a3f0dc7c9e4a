/*
 * Holds an SQL template that sets CRMINSTANTSYNCID in CRMConnModInfo for the row with the given
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECRMINSTANTSYNCIDINMOD
{
	public static final String QUERY_NAME = "ZDBUpdateCRMInstantSyncIdInMod";
	/**
	 * The id is STRING-tagged and wrapped in single quotes in the template itself, unlike
	 * QUOTED_STRING values, which are written bare and quoted when filled.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE CRMConnModInfo SET CRMINSTANTSYNCID = '${CRMINSTANTSYNCID:STRING}'  WHERE  CONNMODINFOID =  ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE CRMConnModInfo SET CRMINSTANTSYNCID = 'STRING_CRMINSTANTSYNCID'  WHERE  CONNMODINFOID =  1";
	public static class ARGS
	{
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String CRMINSTANTSYNCID = "CRMINSTANTSYNCID";
		public static final String CRMINSTANTSYNCID_TYPE = "STRING";
	}
}
