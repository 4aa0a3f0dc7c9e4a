package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetJiraConnDetails
 */
public class GETJIRACONNDETAILS
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetJiraConnDetails";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select HOST, PORT, PROTOCOL, BASICAUTHKEY, CLIENTID, CLIENTSECRET, USERID, REFRESHTOKEN, "
                                                +   "WEBHOOKID    from JIRADBInfo "
                                                +   "where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select HOST, PORT, PROTOCOL, BASICAUTHKEY, CLIENTID, CLIENTSECRET, USERID, REFRESHTOKEN, "
                                                +   "WEBHOOKID    from JIRADBInfo "
                                                +   "where CONNDBINFOID = 1";
    /**
     * The INDEX for the column HOST in the select query.
     */
    public static final int HOST = 0;
    /**
     * The displayName of the column HOST.
     */
    public static final  String HOST_KEY = "HOST";
    /**
     * The INDEX for the column PORT in the select query.
     */
    public static final int PORT = 1;
    /**
     * The displayName of the column PORT.
     */
    public static final  String PORT_KEY = "PORT";
    /**
     * The INDEX for the column PROTOCOL in the select query.
     */
    public static final int PROTOCOL = 2;
    /**
     * The displayName of the column PROTOCOL.
     */
    public static final  String PROTOCOL_KEY = "PROTOCOL";
    /**
     * The INDEX for the column BASICAUTHKEY in the select query.
     */
    public static final int BASICAUTHKEY = 3;
    /**
     * The displayName of the column BASICAUTHKEY.
     */
    public static final  String BASICAUTHKEY_KEY = "BASICAUTHKEY";
    /**
     * The INDEX for the column CLIENTID in the select query.
     */
    public static final int CLIENTID = 4;
    /**
     * The displayName of the column CLIENTID.
     */
    public static final  String CLIENTID_KEY = "CLIENTID";
    /**
     * The INDEX for the column CLIENTSECRET in the select query.
     */
    public static final int CLIENTSECRET = 5;
    /**
     * The displayName of the column CLIENTSECRET.
     */
    public static final  String CLIENTSECRET_KEY = "CLIENTSECRET";
    /**
     * The INDEX for the column USERID in the select query.
     */
    public static final int USERID = 6;
    /**
     * The displayName of the column USERID.
     */
    public static final  String USERID_KEY = "USERID";
    /**
     * The INDEX for the column REFRESHTOKEN in the select query.
     */
    public static final int REFRESHTOKEN = 7;
    /**
     * The displayName of the column REFRESHTOKEN.
     */
    public static final  String REFRESHTOKEN_KEY = "REFRESHTOKEN";
    /**
     * The INDEX for the column WEBHOOKID in the select query.
     */
    public static final int WEBHOOKID = 8;
    /**
     * The displayName of the column WEBHOOKID.
     */
    public static final  String WEBHOOKID_KEY = "WEBHOOKID";
    /**
     * This class contains the name of the arguments used in the query GetJiraConnDetails
     */
    public static class ARGS {
        /**
         * This contains the name of the argument CONNDBINFOID used in the query GetJiraConnDetails
         */
        public static final String CONNDBINFOID = "CONNDBINFOID";
        /**
         * This contains the type name of the argument CONNDBINFOID used in the query GetJiraConnDetails
         */
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
}
