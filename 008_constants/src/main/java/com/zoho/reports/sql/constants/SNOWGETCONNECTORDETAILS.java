/*
 * Reads the stored connection settings for one CONNDBINFOID from SNowDBInfo: instance URL,
 * basic-auth name and password, email id and refresh token. SNOWINSERTDBINFO and SNOWUPDATEDBINFO
 * write these same five columns.
 */
package com.zoho.reports.sql.constants;

public class SNOWGETCONNECTORDETAILS
{
    public final static String QUERY_NAME = "SNowGetConnectorDetails";
    public final static String TEMPLATE_QUERY = "select    snow.INSTANCEURL,snow.BASIC_AUTH_UNAME,snow.BASIC_AUTH_PWD,snow.SNOW_EMAILID,snow.REFRESH_TOKEN from  SNowDBInfo snow where snow.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public final static String DUMMY_QUERY = "select    snow.INSTANCEURL,snow.BASIC_AUTH_UNAME,snow.BASIC_AUTH_PWD,snow.SNOW_EMAILID,snow.REFRESH_TOKEN from  SNowDBInfo snow where snow.CONNDBINFOID = 1";

    /**
     * Indexes 0 to 4 follow the select list order, so reordering that list means renumbering these
     * and their _KEY names together.
     */
    public final static int snow_INSTANCEURL = 0;
    public final static String snow_INSTANCEURL_KEY = "snow_INSTANCEURL";
    public final static int snow_BASIC_AUTH_UNAME = 1;
    public final static String snow_BASIC_AUTH_UNAME_KEY = "snow_BASIC_AUTH_UNAME";
    public final static int snow_BASIC_AUTH_PWD = 2;
    public final static String snow_BASIC_AUTH_PWD_KEY = "snow_BASIC_AUTH_PWD";
    public final static int snow_SNOW_EMAILID = 3;
    public final static String snow_SNOW_EMAILID_KEY = "snow_SNOW_EMAILID";
    public final static int snow_REFRESH_TOKEN = 4;
    public final static String snow_REFRESH_TOKEN_KEY = "snow_REFRESH_TOKEN";

    public static class ARGS
    {
        /**
         * The only argument; the row is found by this connector id alone.
         */
        public final static String CONNDBINFOID = "CONNDBINFOID";
        public final static String CONNDBINFOID_TYPE = "LONG";
    }

}
