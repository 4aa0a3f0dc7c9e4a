/*
 * Holds a named query that counts a ZSOID's ZDBDatabase rows with STATUS 1 whose CREATEDBYSERVICE
 * is in a caller-given list. It also holds the argument names and the result column's position.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRActiveDBCountForUserID`--------------
 SELECT count(*) FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.ZSOID = ${ZSOID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})

 */
public class ZRACTIVEDBCOUNTFORUSERID {
    public static final String QUERY_NAME = "ZRActiveDBCountForUserID";
    public static final String TEMPLATE_QUERY = "SELECT count(*) FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.ZSOID = ${ZSOID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
    /**
     * The OBJECT_ARRAY placeholder fills the IN list; the dummy shows three entries written as
     * double-quoted values.
     */
    public static final String DUMMY_QUERY = "SELECT count(*) FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.ZSOID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
    /**
     * count(*) is the only selected column, so its index is 0.
     */
    public static final int count = 0;
    public static final String count_KEY= "count";
}
