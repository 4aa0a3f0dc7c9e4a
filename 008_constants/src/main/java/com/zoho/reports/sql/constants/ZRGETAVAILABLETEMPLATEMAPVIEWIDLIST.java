/*
 * Holds the query that returns the ZDBCopyTemplateIDMap VIEWIDs in one DBID whose joined object
 * has STATUS=1 and a DISPLAYNAME found in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETAVAILABLETEMPLATEMAPVIEWIDLIST {
    
    public static final String QUERY_NAME="ZRGetAvailableTemplateMapViewIdList";

    /**
     * The inner join drops map rows that have no matching ZDBDBObject. Names must equal
     * DISPLAYNAME exactly, with no '$$' stripping as in the table-name query.
     */
    public static final String TEMPLATE_QUERY="SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE DBID=${DBID:LONG} and obj.DISPLAYNAME in (${VIEWNAME:OBJECT_ARRAY}) and obj.STATUS=1";

    public static final String DUMMY_QUERY="SELECT map.VIEWID from ZDBCopyTemplateIDMap map inner join ZDBDBObject obj on obj.ID=map.VIEWID WHERE DBID=1 and obj.DISPLAYNAME in (\"1\",\"2\",\"3\") and obj.STATUS=1";

    /**
     * The key takes the map alias as its prefix.
     */
    public static final int map_VIEWID=0;

    public static final String map_VIEWID_KEY="map_VIEWID";
    
    public static class ARGS {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";
        public static final String VIEWNAME="VIEWNAME";
        public static final String VIEWNAME_TYPE="OBJECT_ARRAY";
    }
}
