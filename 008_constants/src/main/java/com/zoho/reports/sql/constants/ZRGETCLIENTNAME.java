/*
 * Holds the query that reads CLIENTNAME from ConnectorDBInfo for one connector DB row, with the
 * index, key and argument needed to run it.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCLIENTNAME {
    
    public static final String QUERY_NAME="ZRGetClientName";

    public static final String TEMPLATE_QUERY="select CLIENTNAME from ConnectorDBInfo where conndbinfoid=${CONNDBID:LONG}";

    public static final String DUMMY_QUERY="select CLIENTNAME from ConnectorDBInfo where conndbinfoid=1";

    public static final int CLIENTNAME=0;

    public static final String CLIENTNAME_KEY="CLIENTNAME";
    
    /**
     * The argument is named CONNDBID, but its value is matched against the conndbinfoid column.
     */
    public static class ARGS {
        public static final String CONNDBID="CONNDBID";
        public static final String CONNDBID_TYPE="LONG";
    }
}
