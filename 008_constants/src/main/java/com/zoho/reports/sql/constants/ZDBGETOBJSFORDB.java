/*
 * Constants for a query listing ID, DISPLAYNAME and TYPE of every ZDBDBObject in one database with
 * STATUS 1, sorted by DISPLAYNAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJSFORDB {
    public static final String QUERY_NAME = "ZDBGetObjsForDB";

    /**
     * Rows come back ordered by display name, so reading them in sequence keeps that order.
     */
    public static final String TEMPLATE_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE  from ZDBDBObject dbobj where dbobj.DBID=${DBID:LONG} and dbobj.STATUS=1 order by dbobj.DISPLAYNAME";

    public static final String DUMMY_QUERY = "select dbobj.ID,dbobj.DISPLAYNAME,dbobj.TYPE  from ZDBDBObject dbobj where dbobj.DBID=1 and dbobj.STATUS=1 order by dbobj.DISPLAYNAME";

    public static class ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    /**
     * Indices 0, 1 and 2 follow the select list, and the dbobj_ keys are the same names
     * ZDBGETOBJSFORFOLDER uses for its identical columns.
     */
    public static final int dbobj_ID = 0;
    public static final String dbobj_ID_KEY = "dbobj_ID";
    public static final int dbobj_DISPLAYNAME = 1;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int dbobj_TYPE = 2;
    public static final String dbobj_TYPE_KEY = "dbobj_TYPE";

}
