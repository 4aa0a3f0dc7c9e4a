/*
 * Holds one named SQL update that sets ISINSTANTSYNCENABLED on one CRMConnDBInfo row, chosen by
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECRMINSTANTSYNCSTATUSINDB
{
	public static final String QUERY_NAME = "ZDBUpdateCRMInstantSyncStatusInDB";

	/**
	 * Both tokens are LONG and unquoted, so the flag is stored as a number, as with the 1 in the
	 * fixed-value query below.
	 */
	public static final String TEMPLATE_QUERY  = "UPDATE CRMConnDBInfo SET ISINSTANTSYNCENABLED = ${ISINSTANTSYNCENABLED:LONG} WHERE  CONNDBINFOID =  ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY  = "UPDATE CRMConnDBInfo SET ISINSTANTSYNCENABLED = 1 WHERE  CONNDBINFOID =  1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ISINSTANTSYNCENABLED = "ISINSTANTSYNCENABLED";
		public static final String ISINSTANTSYNCENABLED_TYPE = "LONG";
	}
}
