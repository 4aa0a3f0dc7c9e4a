/*
 * Holds the query that returns which names in a list already exist as tables in one DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRGETAVAILABLETABLENAMESLIST {
    
    public static final String QUERY_NAME="ZRGetAvailableTableNamesList";

    /**
     * Only objects with TYPE=0 and STATUS=1 count. The match strips every '$$' from DISPLAYNAME
     * before comparing but returns the name unstripped, so a stored "Sales$$" matches "Sales" in
     * TABLESLIST and comes back as "Sales$$". The OBJECT_ARRAY is written as quoted items, as the
     * dummy's "1","2","3" shows.
     */
    public static final String TEMPLATE_QUERY="select DISPLAYNAME from ZDBDBObject where TYPE=0 and STATUS=1 and DBID=${DBID:LONG} and replace(DISPLAYNAME,'$$','') in (${TABLESLIST:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY="select DISPLAYNAME from ZDBDBObject where TYPE=0 and STATUS=1 and DBID=1 and replace(DISPLAYNAME,'$$','') in (\"1\",\"2\",\"3\")";

    public static final int DISPLAYNAME=0;

    public static final String DISPLAYNAME_KEY="DISPLAYNAME";
    
    public static class ARGS {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";
        public static final String TABLESLIST="TABLESLIST";
        public static final String TABLESLIST_TYPE="OBJECT_ARRAY";
    }
}
