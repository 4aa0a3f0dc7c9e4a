/*
 * Holds the query that sums table row counts per database name for one ZSOID and a list of
 * database IDs. It skips inactive databases, inactive objects and objects with EXCLUDERESOURCE
 * set, and holds its argument metadata and result positions.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetRowCountByDBNameAsMap Query Info.
 */
public class ZRGETROWCOUNTBYDBNAMEASMAP{
    public static final String QUERY_NAME = "ZRGetRowCountByDBNameAsMap";
    /**
     * Grouping is by db.NAME rather than db.ID, so two listed databases that share a name give one
     * summed row, and round() is applied to that sum. Under SQL null rules, dbo.EXCLUDERESOURCE !=
     * true also filters out rows where EXCLUDERESOURCE is null.
     */
    public static final String TEMPLATE_QUERY = "select db.NAME, round(sum(tr.ROWCOUNT)) from ZRTableResource tr  inner join ZDBTable tbl on tr.TABLEID=tbl.ID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID and dbo.STATUS=1  inner join ZDBDatabase db on tr.DBID = db.ID and db.STATUS=1  where db.ZSOID=${ZSOID:LONG} and db.ID in (${DBLIST:NUMBER_ARRAY}) and dbo.EXCLUDERESOURCE != true group by db.NAME";

    public static class ARGS{
        public static final String DBLIST = "DBLIST";
        public static final String DBLIST_TYPE = "NUMBER_ARRAY";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select db.NAME, round(sum(tr.ROWCOUNT)) from ZRTableResource tr  inner join ZDBTable tbl on tr.TABLEID=tbl.ID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID and dbo.STATUS=1  inner join ZDBDatabase db on tr.DBID = db.ID and db.STATUS=1  where db.ZSOID=1 and db.ID in (1,2,3) and dbo.EXCLUDERESOURCE != true group by db.NAME";
    public static final int db_NAME = 0;
    public static final String db_NAME_KEY = "db_NAME";
    /**
     * round_sum_tr_ROWCOUNT at index 1 is the rounded total for the name at index 0.
     */
    public static final int round_sum_tr_ROWCOUNT = 1;
    public static final String round_sum_tr_ROWCOUNT_KEY = "round_sum_tr_ROWCOUNT";
}
