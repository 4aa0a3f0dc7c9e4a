/*
 * Holds a delete template that removes all ZDBRecentItems rows tied to one database, chosen by the
 * LONG argument DBID, across every user.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECENTITEMSOFDB {

    public static final String QUERY_NAME="ZDBDeleteRecentItemsOfDB";
    public static final String TEMPLATE_QUERY="delete from ZDBRecentItems where DBID = ${DBID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBRecentItems where DBID = 1";
    public static class ARGS {     
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

    }
}
