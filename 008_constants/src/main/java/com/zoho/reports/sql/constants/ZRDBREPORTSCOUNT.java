/*
 * Names a lookup of the stored NO_OF_REPORTS value in ZRDBResource for one database. A value comes
 * back only when that database has STATUS 1 and was created by one of the CREATEDSERVICE services.
 */
package com.zoho.reports.sql.constants;

public class ZRDBREPORTSCOUNT {
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "STRING";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDBReportsCount";
    /**
     * Because of the inner join, no row comes back when there is no matching active database, so
     * callers get an empty result rather than a zero.
     */
    public static final String TEMPLATE_QUERY = "select dr.NO_OF_REPORTS from ZRDBResource dr inner join ZDBDatabase db on dr.DBID=db.ID  where DBID=${DBID:STRING} AND db.STATUS=1 AND db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "select dr.NO_OF_REPORTS from ZRDBResource dr inner join ZDBDatabase db on dr.DBID=db.ID  where DBID=STRING_DBID AND db.STATUS=1 AND db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

	public static final int dr_NO_OF_REPORTS = 0;
	public static final String dr_NO_OF_REPORTS_KEY = "dr_NO_OF_REPORTS";

}
