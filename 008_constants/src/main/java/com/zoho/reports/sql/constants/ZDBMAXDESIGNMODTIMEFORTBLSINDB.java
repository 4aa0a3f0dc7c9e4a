/*
 * Returns the latest design modification time among the TYPE 0 or 6 objects of one database.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAXDESIGNMODTIMEFORTBLSINDB {
	public static final String QUERY_NAME = "ZDBMaxDesignModTimeForTblsInDB";
	public static final String TEMPLATE_QUERY = "select Max(LASTDESIGNMODTIME) from ZDBDBObject where (TYPE=0 or TYPE=6) and DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select Max(LASTDESIGNMODTIME) from ZDBDBObject where (TYPE=0 or TYPE=6) and DBID = 1";
	public static class ARGS
	{
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
	}
	/**
	 * A database with no TYPE 0 or 6 objects still yields one row whose value is NULL.
	 */
	public static final int Max_LASTDESIGNMODTIME = 0;
	public static final String Max_LASTDESIGNMODTIME_KEY = "Max_LASTDESIGNMODTIME";
}
