package com.zoho.reports.sql.constants;

/*
 ---`ZRAlertSchCountForDB`--------------
 select db.ID , count(zr.STATUS) from ZDBDatabase db left join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  and zo.STATUS=1  left join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     where db.ZSOID = ${ZSOID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID

 */
public class ZRALERTSCHCOUNTFORDB {
    public static final String QUERY_NAME = "ZRAlertSchCountForDB";
    /**
     * The STATUS=1 filters sit in the join conditions, not in WHERE. So every database for the
     * ZSOID still returns a row. A database with no active objects or alerts gets 0, because count
     * skips the NULLs left by the joins.
     */
    public static final String TEMPLATE_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  and zo.STATUS=1  left join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     where db.ZSOID = ${ZSOID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";
    public static final String DUMMY_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  and zo.STATUS=1  left join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     where db.ZSOID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
    /**
     * Zero-based select-list positions: db.ID is 0 and the count is 1.
     */
    public static final int count_zr_STATUS = 1;
    public static final String count_zr_STATUS_KEY= "count_zr_STATUS";
    public static final int db_ID = 0;
    public static final String db_ID_KEY= "db_ID";
}
