/*
 * Holds a query that totals the stored row counts of all live tables for one ZSOID and a list of
 * creating services. It also holds the position and key of its single result column.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERROWCOUNT {

    public static final String QUERY_NAME = "ZRUserRowCount";
    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }
    /**
     * A row counts only if its table's object and its database both have STATUS 1 and
     * EXCLUDERESOURCE is not true. A null EXCLUDERESOURCE also drops the row, since null != true
     * is not true in SQL. With no matching rows, sum gives null, which COALESCE turns into 0.
     */
    public static final String TEMPLATE_QUERY = "select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1  inner join ZDBDatabase zd on zd.ID=ztr.DBID and zd.STATUS=1 where dbo.EXCLUDERESOURCE != true AND zd.ZSOID=${ZSOID:LONG}    AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1  inner join ZDBDatabase zd on zd.ID=ztr.DBID and zd.STATUS=1 where dbo.EXCLUDERESOURCE != true AND zd.ZSOID=1    AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";


    /**
     * The single result column is at index 0. Its key is the select expression with punctuation
     * turned into underscores.
     */
    public static final int COALESCE_sum_ztr_ROWCOUNT_0 = 0;
    public static final String COALESCE_sum_ztr_ROWCOUNT_0_KEY = "COALESCE_sum_ztr_ROWCOUNT_0";


}
