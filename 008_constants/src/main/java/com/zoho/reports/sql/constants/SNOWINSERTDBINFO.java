/*
 * Inserts one SNowDBInfo row keyed by CONNDBINFOID, holding a connector's instance URL, basic-auth
 * name and password, email id and refresh token. SNOWGETCONNECTORDETAILS reads these columns back
 * and SNOWUPDATEDBINFO rewrites them.
 */
package com.zoho.reports.sql.constants;

public class SNOWINSERTDBINFO
{
    public final static String QUERY_NAME = "SNowInsertDBInfo";
    /**
     * Only CONNDBINFOID is unquoted. Every STRING value lands inside single quotes, so an empty
     * string is stored as '' rather than NULL.
     */
    public final static String TEMPLATE_QUERY = "insert into SNowDBInfo(CONNDBINFOID,INSTANCEURL,BASIC_AUTH_UNAME,BASIC_AUTH_PWD,SNOW_EMAILID,REFRESH_TOKEN) values (${CONNDBINFOID:LONG},'${INSTANCEURL:STRING}','${BASIC_AUTH_UNAME:STRING}','${BASIC_AUTH_PWD:STRING}','${SNOW_EMAILID:STRING}','${REFRESH_TOKEN:STRING}')";
    public final static String DUMMY_QUERY = "insert into SNowDBInfo(CONNDBINFOID,INSTANCEURL,BASIC_AUTH_UNAME,BASIC_AUTH_PWD,SNOW_EMAILID,REFRESH_TOKEN) values (1,'STRING_INSTANCEURL','STRING_BASIC_AUTH_UNAME','STRING_BASIC_AUTH_PWD','STRING_SNOW_EMAILID','STRING_REFRESH_TOKEN')";

    public static class ARGS
    {
        /**
         * The ARGS entries are listed in a different order from the column list. Placeholders
         * refer to values by name, so this order carries no meaning.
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
