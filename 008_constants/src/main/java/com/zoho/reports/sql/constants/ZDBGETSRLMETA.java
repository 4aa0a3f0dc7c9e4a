/*
 * Reads LASTTABCREATEDTIME and ENUMDATACOUNT from ZDBSRLTable for one DBID. A DBID with no row
 * returns no result.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSRLMETA
{
	public static final String QUERY_NAME = "ZDBGetSRLMeta";
	public static final String TEMPLATE_QUERY = "select LASTTABCREATEDTIME, ENUMDATACOUNT from ZDBSRLTable where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select LASTTABCREATEDTIME, ENUMDATACOUNT from ZDBSRLTable where DBID = 1";

	/**
	 * Index 0 and 1 match the two selected columns in order.
	 */
	public static final int LASTTABCREATEDTIME = 0;
	public static final String LASTTABCREATEDTIME_KEY = "LASTTABCREATEDTIME";
	public static final int ENUMDATACOUNT = 1;
	public static final String ENUMDATACOUNT_KEY = "ENUMDATACOUNT";

        public static class ARGS {

            public static final String DBID = "DBID";
            public static final String DBID_TYPE = "LONG";

        }
}
