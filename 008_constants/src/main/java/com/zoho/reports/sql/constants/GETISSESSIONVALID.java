package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetIsSessionValid
 */
public class GETISSESSIONVALID
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetIsSessionValid";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "SELECT ISVALID FROM ZDBUSERSESSIONMAP where SESSIONID='${SESSIONID:STRING}';";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "SELECT ISVALID FROM ZDBUSERSESSIONMAP where SESSIONID='STRING_SESSIONID';";
    /**
     * The INDEX for the column ISVALID in the select query.
     */
    public static final int ISVALID = 0;
    /**
     * The displayName of the column ISVALID.
     */
    public static final  String ISVALID_KEY = "ISVALID";
    /**
     * This class contains the name of the arguments used in the query GetIsSessionValid
     */
    public static class ARGS {
        /**
         * This contains the name of the argument SESSIONID used in the query GetIsSessionValid
         */
        public static final String SESSIONID = "SESSIONID";
        /**
         * This contains the type name of the argument SESSIONID used in the query GetIsSessionValid
         */
        public static final String SESSIONID_TYPE = "STRING";

    }
}
