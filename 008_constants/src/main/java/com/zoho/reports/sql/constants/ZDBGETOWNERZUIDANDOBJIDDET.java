/*
 * Constants for a query that, given a ZDBDBObject ID, returns the owning ZDBDatabase's OWNER_ZUID
 * and STATUS plus the object's own STATUS and TYPE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETOWNERZUIDANDOBJIDDET {
    public static final String QUERY_NAME = "ZDBGetOwnerZuIdAndObjIdDet";

    /**
     * No STATUS filter is applied, so the row comes back whatever state the database or object is
     * in.
     */
    public static final String TEMPLATE_QUERY = "select zdb.OWNER_ZUID,zdb.STATUS,zdbobj.STATUS,zdbobj.TYPE from ZDBDatabase zdb inner join ZDBDBObject zdbobj on zdb.ID = zdbobj.DBID where zdbobj.ID=${ID:LONG}";

    public static final String DUMMY_QUERY = "select zdb.OWNER_ZUID,zdb.STATUS,zdbobj.STATUS,zdbobj.TYPE from ZDBDatabase zdb inner join ZDBDBObject zdbobj on zdb.ID = zdbobj.DBID where zdbobj.ID=1";

    public static class ARGS {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
    }

    public static final int zdb_OWNER_ZUID = 0;
    public static final String zdb_OWNER_ZUID_KEY = "zdb_OWNER_ZUID";
    /**
     * Both tables have a STATUS column, so the zdb_ and zdbobj_ prefixes keep the keys apart:
     * index 1 is the database's, index 2 the object's.
     */
    public static final int zdb_STATUS = 1;
    public static final String zdb_STATUS_KEY = "zdb_STATUS";
    public static final int zdbobj_STATUS = 2;
    public static final String zdbobj_STATUS_KEY = "zdbobj_STATUS";
    public static final int zdbobj_TYPE = 3;
    public static final String zdbobj_TYPE_KEY = "zdbobj_TYPE";

}
