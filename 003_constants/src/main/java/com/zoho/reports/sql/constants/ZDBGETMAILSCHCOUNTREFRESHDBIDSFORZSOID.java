/*
 * Holds one named SQL query that selects the IDs of ZDBDatabase rows in one ZSOID that have STATUS
 * 1, a joined ZRDBResource row with REFRESH_SCHMAIL_COUNT true, and a CREATEDBYSERVICE value in a
 * supplied list. It also holds the index and key of the single result column and the names and
 * types of the two arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHCOUNTREFRESHDBIDSFORZSOID
{
	public static final String QUERY_NAME = "ZDBGetMailSchCountRefreshDBIDsForZSOID";

	/**
	 * Each ${NAME:TYPE} placeholder pairs with a name and type in ARGS, so a placeholder renamed
	 * here needs the matching ARGS constants renamed too.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "SELECT ID FROM ZDBDatabase zd        inner join ZRDBResource dbRes on zd.ID = dbRes.DBID        WHERE zd.STATUS=1 AND zd.ZSOID = ${ZSOID:LONG} AND dbRes.REFRESH_SCHMAIL_COUNT=true AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final java.lang.String DUMMY_QUERY = "SELECT ID FROM ZDBDatabase zd        inner join ZRDBResource dbRes on zd.ID = dbRes.DBID        WHERE zd.STATUS=1 AND zd.ZSOID = 1 AND dbRes.REFRESH_SCHMAIL_COUNT=true AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

	public static final int ID = 0;

	public static final String ID_KEY = "ID";


	public static class ARGS
	{
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

		public static final java.lang.String CREATEDSERVICE = "CREATEDSERVICE";
		public static final java.lang.String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";

	}

}
