/*
 * Holds a per-database snapshot count query for one ZSOID and a list of creating services. It also
 * holds the column positions and keys used to read each result row.
 */
package com.zoho.reports.sql.constants;

public class ZRSNAPSHOTSCHCOUNTFORDB {

    public static final String QUERY_NAME = "ZRSnapshotSchCountForDB";
    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
    /**
     * The STATUS tests are in the join condition, not the WHERE clause, so every database of the
     * ZSOID and service list still appears. For example, a database with STATUS 0, or with no
     * snapshot of STATUS 1, yields (ID, 0), because count(zr.STATUS) skips the null join side.
     */
    public static final String TEMPLATE_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join   ZRSnapshot zr on db.ID=zr.DBID and db.STATUS=1 and zr.STATUS=1      where db.ZSOID = ${ZSOID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";

    public static final String DUMMY_QUERY = "select db.ID , count(zr.STATUS) from ZDBDatabase db left join   ZRSnapshot zr on db.ID=zr.DBID and db.STATUS=1 and zr.STATUS=1      where db.ZSOID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";


    /**
     * These are the positions of the two select columns in each result row. Each _KEY name is its
     * select expression with punctuation turned into underscores, so count(zr.STATUS) becomes
     * count_zr_STATUS.
     */
    public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
    public static final int count_zr_STATUS = 1;
    public static final String count_zr_STATUS_KEY = "count_zr_STATUS";


}
