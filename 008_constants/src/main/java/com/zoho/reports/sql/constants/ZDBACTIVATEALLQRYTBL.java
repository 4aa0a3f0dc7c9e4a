/*
 * Holds an update, not a select, that sets ZDBQueryTable status from 0 to 1 for the given owner
 * ZUID. It changes only query tables whose object and database both have status 1. It defines no
 * index constants, since an update returns no result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBACTIVATEALLQRYTBL {
    public static final String QUERY_NAME = "ZDBActivateAllQryTbl";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";

    }

    /**
     * The UPDATE ... inner join ... SET form is MySQL multi-table syntax;
     * ZDBActivateAllQryTbl_pgsql holds the PostgreSQL form.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS=1 where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID= ${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS=1 where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdq.STATUS = 0 AND zdb.OWNER_ZUID= 1";




}
