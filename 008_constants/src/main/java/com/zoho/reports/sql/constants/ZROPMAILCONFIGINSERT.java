/*
 * Holds the INSERT that adds one mail server setting to ZROPMailConfig, with ARGS listing its
 * eleven markers and their types. The eleven columns and the eleven values run in the same order,
 * so a column added or moved must be matched in both lists and in DUMMY_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZROPMAILCONFIGINSERT
{
    public static final String QUERY_NAME= "ZROPMailConfigInsert";

    /**
     * STRING markers are wrapped in single quotes, while LONG and BOOLEAN markers are not. PORT
     * and the two lastModified values therefore go in as numbers, and ISSSL, ISTLS and AUTHREQD as
     * bare true or false. Some marker names differ from their column names: AUTHREQD fills
     * authRequired, USER fills username and ADMINMAIL fills adminEmail.
     */
    public static final String TEMPLATE_QUERY= "insert into ZROPMailConfig (host, port, type, isSSL, isTLS, authRequired, username, password, adminEmail, lastModifiedBy, lastModifiedTime) values(\'${HOST:STRING}\',${PORT:LONG},\'${TYPE:STRING}\',${ISSSL:BOOLEAN},${ISTLS:BOOLEAN},${AUTHREQD:BOOLEAN},\'${USER:STRING}\',\'${PASSWORD:STRING}\',\'${ADMINMAIL:STRING}\',${LASTMODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})";

    public static final String DUMMY_QUERY= "insert into ZROPMailConfig (host, port, type, isSSL, isTLS, authRequired, username, password, adminEmail, lastModifiedBy, lastModifiedTime) values(\'STRING_HOST\',1,\'STRING_TYPE\',true,true,true,\'STRING_USER\',\'STRING_PASSWORD\',\'STRING_ADMINMAIL\',1,1)";


    /**
     * ARGS lists the markers in its own order, not the query's. Each _TYPE constant repeats the
     * suffix its marker carries in TEMPLATE_QUERY.
     */
    public static  class ARGS
    {
        public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
        public static final String LASTMODIFIEDBY_TYPE = "LONG";
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        public static final String PORT = "PORT";
        public static final String PORT_TYPE = "LONG";
        /**
         * PASSWORD appears here but not in ZROPMAILCONFIGUPDATE1's ARGS, because that update does
         * not set the password column.
         */
        public static final String PASSWORD = "PASSWORD";
        public static final String PASSWORD_TYPE = "STRING";
        public static final String ADMINMAIL = "ADMINMAIL";
        public static final String ADMINMAIL_TYPE = "STRING";
        public static final String HOST = "HOST";
        public static final String HOST_TYPE = "STRING";
        public static final String ISSSL = "ISSSL";
        public static final String ISSSL_TYPE = "BOOLEAN";
        public static final String ISTLS = "ISTLS";
        public static final String ISTLS_TYPE = "BOOLEAN";
        public static final String AUTHREQD = "AUTHREQD";
        public static final String AUTHREQD_TYPE = "BOOLEAN";
        public static final String USER = "USER";
        public static final String USER_TYPE = "STRING";
        public static final String TYPE = "TYPE";
        public static final String TYPE_TYPE = "STRING";
    }
}
