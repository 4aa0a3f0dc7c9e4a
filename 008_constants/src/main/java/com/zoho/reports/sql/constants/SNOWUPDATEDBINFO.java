/*
 * Overwrites all five stored settings of the SNowDBInfo row for a CONNDBINFOID, the same columns
 * SNOWINSERTDBINFO writes and SNOWGETCONNECTORDETAILS reads. Every field is replaced, so a caller
 * changing one value must still pass all the others.
 */
package com.zoho.reports.sql.constants;

public class SNOWUPDATEDBINFO
{
    public final static String QUERY_NAME = "SNowUpdateDBInfo";
    /**
     * Every STRING value is placed inside single quotes. If no row has the given CONNDBINFOID, the
     * update changes nothing rather than inserting a row.
     */
    public final static String TEMPLATE_QUERY = "update SNowDBInfo set INSTANCEURL='${INSTANCEURL:STRING}',BASIC_AUTH_UNAME='${BASIC_AUTH_UNAME:STRING}',BASIC_AUTH_PWD='${BASIC_AUTH_PWD:STRING}',SNOW_EMAILID= '${SNOW_EMAILID:STRING}',REFRESH_TOKEN='${REFRESH_TOKEN:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public final static String DUMMY_QUERY = "update SNowDBInfo set INSTANCEURL='STRING_INSTANCEURL',BASIC_AUTH_UNAME='STRING_BASIC_AUTH_UNAME',BASIC_AUTH_PWD='STRING_BASIC_AUTH_PWD',SNOW_EMAILID= 'STRING_SNOW_EMAILID',REFRESH_TOKEN='STRING_REFRESH_TOKEN' where CONNDBINFOID = 1";

    public static class ARGS
    {
        /**
         * Each argument name equals the column it sets, except CONNDBINFOID, which only selects
         * the row.
         */
        public final static String INSTANCEURL = "INSTANCEURL";
        public final static String INSTANCEURL_TYPE = "STRING";
        public final static String SNOW_EMAILID = "SNOW_EMAILID";
        public final static String SNOW_EMAILID_TYPE = "STRING";
        public final static String CONNDBINFOID = "CONNDBINFOID";
        public final static String CONNDBINFOID_TYPE = "LONG";
        public final static String BASIC_AUTH_UNAME = "BASIC_AUTH_UNAME";
        public final static String BASIC_AUTH_UNAME_TYPE = "STRING";
        public final static String REFRESH_TOKEN = "REFRESH_TOKEN";
        public final static String REFRESH_TOKEN_TYPE = "STRING";
        public final static String BASIC_AUTH_PWD = "BASIC_AUTH_PWD";
        public final static String BASIC_AUTH_PWD_TYPE = "STRING";
    }

}
