/*
 * Constants for a query returning the OBJIDs in one database that are shared through
 * ZDBViewPermission with any of the given ZUIDS with CANEXPORT true, limited to objects with
 * STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOBJIDSWITHEXPPERMFORUSR {
    public static final String QUERY_NAME = "ZDBGetObjIdsWithExpPermForUsr";

    /**
     * ZUIDS fills a numeric IN list and DBID a single LONG; no DISTINCT is applied, so an object
     * shared with two of the listed ZUIDS comes back twice.
     */
    public static final String TEMPLATE_QUERY = "select OBJID from ZDBViewPermission vp inner join ZDBDBObject zdbdb on zdbdb.ID=vp.OBJID where zdbdb.STATUS=1 and SHAREDTO in (${ZUIDS:NUMBER_ARRAY}) and CANEXPORT=true and zdbdb.DBID=${DBID:LONG}";

    public static final String DUMMY_QUERY = "select OBJID from ZDBViewPermission vp inner join ZDBDBObject zdbdb on zdbdb.ID=vp.OBJID where zdbdb.STATUS=1 and SHAREDTO in (1,2,3) and CANEXPORT=true and zdbdb.DBID=1";

    public static class ARGS {
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final int OBJID = 0;
    public static final String OBJID_KEY = "OBJID";

}
