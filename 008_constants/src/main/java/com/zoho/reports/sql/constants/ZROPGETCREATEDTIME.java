/*
 * Holds the SQL that reads CREATED_TIME from IAMUser for one ZUID, with the index and key of its
 * single result column. ARGS types the ZUID marker as LONG, and DUMMY_QUERY puts 1 in its place.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETCREATEDTIME
{
    public static final String QUERY_NAME= "ZROPGetCreatedTime";

    public static final String TEMPLATE_QUERY= "select CREATED_TIME from IAMUser where ZUID=${ZUID:LONG}";

    public static final String DUMMY_QUERY= "select CREATED_TIME from IAMUser where ZUID=1";

    public static final int CREATED_TIME = 0;
    public static final String CREATED_TIME_KEY = "CREATED_TIME";

    public static  class ARGS
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }
}
