/*
 * Holds a delete template that clears ZDBRecentItems rows for every object ID in the OBJIDS number
 * list, for all users, as in the sample list 1,2,3.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECENTITEMS {

    public static final String QUERY_NAME="ZDBDeleteRecentItems";
    public static final String TEMPLATE_QUERY="delete from ZDBRecentItems where OBJID in (${OBJIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY="delete from ZDBRecentItems where OBJID in (1,2,3)";
    public static class ARGS {     
        public static final String OBJIDS="OBJIDS";
        public static final String OBJIDS_TYPE="NUMBER_ARRAY";

    }
}
