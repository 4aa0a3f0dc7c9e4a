/*
 * Rewrites STATUS for every query table whose object and database are both STATUS 1 in one ZSOID:
 * IDs in QRYTBLIDS get 1 and all others get 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBDEACTIVATEQUERYTABLES{
	 public static class ARGS 
    {
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        /**
         * Every matching row is rewritten, so an ID missing from this list is set to 0 rather than
         * left unchanged; an ID from another ZSOID changes nothing.
         */
        public static final String QRYTBLIDS = "QRYTBLIDS";
        public static final String QRYTBLIDS_TYPE = "NUMBER_ARRAY";
    }public static final String QUERY_NAME = "ZDBDeactivateQueryTables";public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS = CASE WHEN zdq.ID IN (${QRYTBLIDS:NUMBER_ARRAY}) THEN 1 ELSE 0 END where zdb.ZSOID = ${ZSOID:LONG} and zdo.STATUS = 1 AND zdb.STATUS = 1";public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable zdq inner join ZDBDBObject zdo ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID SET zdq.STATUS = CASE WHEN zdq.ID IN (1,2,3) THEN 1 ELSE 0 END where zdb.ZSOID = 1 and zdo.STATUS = 1 AND zdb.STATUS = 1";}
