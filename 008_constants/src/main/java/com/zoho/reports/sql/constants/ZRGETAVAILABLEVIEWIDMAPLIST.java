/*
 * Holds the query that returns every ZDBCopyTemplateIDMap VIEWID in one DBID whose joined
 * ZDBDBObject has STATUS=1, with no name filter.
 */
package com.zoho.reports.sql.constants;

public class ZRGETAVAILABLEVIEWIDMAPLIST {
    
    public static final String QUERY_NAME="ZRGetAvailableViewIdMapList";

    /**
     * The inner join drops map rows that have no matching object. There is no DISTINCT, so a
     * VIEWID that appears in several map rows comes back once per row.
     */
    public static final String TEMPLATE_QUERY="SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.id=map.VIEWID WHERE DBID=${DBID:LONG} and obj.STATUS=1";

    public static final String DUMMY_QUERY="SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.id=map.VIEWID WHERE DBID=1 and obj.STATUS=1";

    public static final int map_VIEWID=0;

    public static final String map_VIEWID_KEY="map_VIEWID";
    
    public static class ARGS {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";
    }
}
