/*
 * Describes a query that reads connectorsuffix from ConnectorDBInfo for one database, one service
 * and one connector info row.
 */
package com.zoho.reports.sql.constants;

    public class ZRGETCONNECTORSUFFIX{
        public static final String QUERY_NAME = "ZRGetConnectorSuffix";
        /**
         * Apart from the three arguments, a row must also have DELETESTATUS 0 and DBSETUP 1 to
         * match. SERVICENAME sits inside quotes as a string, while DBID and CONNDBINFOID appear as
         * bare numbers, as the dummy text shows with 'STRING_SERVICENAME' and 1.
         */
        public static final String TEMPLATE_QUERY = "select connectorsuffix from ConnectorDBInfo where DBID = ${DBID:LONG} AND SERVICENAME = '${SERVICENAME:STRING}' AND DELETESTATUS=0 AND DBSETUP=1 AND CONNDBINFOID=${CONNDBINFOID:LONG}";
        public static final String DUMMY_QUERY = "select connectorsuffix from ConnectorDBInfo where DBID = 1 AND SERVICENAME = 'STRING_SERVICENAME' AND DELETESTATUS=0 AND DBSETUP=1 AND CONNDBINFOID=1";
    
        public static class ARGS{
            public static final String DBID = "DBID";
            public static final String DBID_TYPE = "LONG";
            public static final String CONNDBINFOID = "CONNDBINFOID";
            public static final String CONNDBINFOID_TYPE = "LONG";
            public static final String SERVICENAME = "SERVICENAME";
            public static final String SERVICENAME_TYPE = "STRING";
        }
    
        /**
         * The only selected column, so it is read at index 0.
         */
        public static final int connectorsuffix = 0;
        public static final String connectorsuffix_KEY = "connectorsuffix";
    
    }
