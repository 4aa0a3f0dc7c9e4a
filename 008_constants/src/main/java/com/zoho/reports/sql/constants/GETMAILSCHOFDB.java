package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetMailSchOfDB
 */
public class GETMAILSCHOFDB
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetMailSchOfDB";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "select INSTANCE_ID from ZDBMailSchedule where DBID=${DBID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "select INSTANCE_ID from ZDBMailSchedule where DBID=1";
    /**
     * The INDEX for the column INSTANCE_ID in the select query.
     */
    public static final int INSTANCE_ID = 0;
    /**
     * The displayName of the column INSTANCE_ID.
     */
    public static final  String INSTANCE_ID_KEY = "INSTANCE_ID";
    /**
     * This class contains the name of the arguments used in the query GetMailSchOfDB
     */
    public static class ARGS {
        /**
         * This contains the name of the argument DBID used in the query GetMailSchOfDB
         */
        public static final String DBID = "DBID";
        /**
         * This contains the type name of the argument DBID used in the query GetMailSchOfDB
         */
        public static final String DBID_TYPE = "LONG";

    }
}
