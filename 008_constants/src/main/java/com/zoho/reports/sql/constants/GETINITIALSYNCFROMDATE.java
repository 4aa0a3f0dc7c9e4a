package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetInitialSyncFromDate
 */
public class GETINITIALSYNCFROMDATE
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetInitialSyncFromDate";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "SELECT INITIALSYNCFROM from ${TABLENAME:STRING} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "SELECT INITIALSYNCFROM from STRING_TABLENAME where CONNDBINFOID = 1";
    /**
     * The INDEX for the column INITIALSYNCFROM in the select query.
     */
    public static final int INITIALSYNCFROM = 0;
    /**
     * The displayName of the column INITIALSYNCFROM.
     */
    public static final  String INITIALSYNCFROM_KEY = "INITIALSYNCFROM";
    /**
     * This class contains the name of the arguments used in the query GetInitialSyncFromDate
     */
    public static class ARGS {
        /**
         * This contains the name of the argument TABLENAME used in the query GetInitialSyncFromDate
         */
        public static final String TABLENAME = "TABLENAME";
        /**
         * This contains the type name of the argument TABLENAME used in the query GetInitialSyncFromDate
         */
        public static final String TABLENAME_TYPE = "STRING";
        /**
         * This contains the name of the argument CONNDBINFOID used in the query GetInitialSyncFromDate
         */
        public static final String CONNDBINFOID = "CONNDBINFOID";
        /**
         * This contains the type name of the argument CONNDBINFOID used in the query GetInitialSyncFromDate
         */
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
}
