/*
 * Reads only LASTTABCREATEDTIME from ZDBSRLTable for one DBID, a single long bound through ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSRLTABCREATEDTIME
{
	public static final String QUERY_NAME = "ZDBGetSRLTabCreatedTime";
	public static final String TEMPLATE_QUERY = "select LASTTABCREATEDTIME from ZDBSRLTable where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select LASTTABCREATEDTIME from ZDBSRLTable where DBID = 1";

	/**
	 * This is the only selected column, hence index 0.
	 */
	public static final int LASTTABCREATEDTIME = 0;
	public static final String LASTTABCREATEDTIME_KEY = "LASTTABCREATEDTIME";

        public static class ARGS {

            public static final String DBID = "DBID";
            public static final String DBID_TYPE = "LONG";

        }
}
