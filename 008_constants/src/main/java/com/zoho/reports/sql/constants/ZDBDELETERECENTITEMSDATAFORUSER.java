/*
 * Holds a delete template that clears every ZDBRecentItems row belonging to the user given by the
 * LONG argument USER_ZUID, whatever the object or database.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECENTITEMSDATAFORUSER {

    public static final String QUERY_NAME="ZDBDeleteRecentItemsDataForUser";
    public static final String TEMPLATE_QUERY="delete FROM ZDBRecentItems where USER_ZUID=${USER_ZUID:LONG}";
    public static final String DUMMY_QUERY="delete FROM ZDBRecentItems where USER_ZUID=1";
    public static class ARGS {     
        public static final String USER_ZUID="USER_ZUID";
        public static final String USER_ZUID_TYPE="LONG";

    }
}
