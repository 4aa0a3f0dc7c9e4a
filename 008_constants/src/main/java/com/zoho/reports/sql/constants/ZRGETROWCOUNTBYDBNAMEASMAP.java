/*
 * Defines a query that totals ZRTableResource.ROWCOUNT per database name for one owner, limited to
 * the database ids in DBLIST. Each table joins through its object and database, and both must have
 * STATUS 1. Objects whose EXCLUDERESOURCE is true are left out of the sum. Rows are grouped by
 * db.NAME and each sum is rounded.
 */
package com.zoho.reports.sql.constants;

public class ZRGETROWCOUNTBYDBNAMEASMAP
{
    public static final String QUERY_NAME = "ZRGetRowCountByDBNameAsMap";
    public static final String TEMPLATE_QUERY = "select db.NAME, round(sum(tr.ROWCOUNT)) from ZRTableResource tr  inner join ZDBTable tbl on tr.TABLEID=tbl.ID  inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID and dbo.STATUS=1  inner join ZDBDatabase db on tr.DBID = db.ID and db.STATUS=1  where db.OWNER_ZUID=${OWNER_ZUID:LONG} and db.ID in (${DBLIST:NUMBER_ARRAY}) and dbo.EXCLUDERESOURCE != true group by db.NAME";
    public static final String DUMMY_QUERY = "select db.NAME, round(sum(tr.ROWCOUNT)) from ZRTableResource tr  inner join ZDBTable tbl on tr.TABLEID=tbl.ID  inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID and dbo.STATUS=1  inner join ZDBDatabase db on tr.DBID = db.ID and db.STATUS=1  where db.OWNER_ZUID=1 and db.ID in (1,2,3) and dbo.EXCLUDERESOURCE != true group by db.NAME";

    /**
     * The select items have no aliases, so their keys are built from the expression text: db.NAME
     * becomes db_NAME at index 0, and round(sum(tr.ROWCOUNT)) becomes round_sum_tr_ROWCOUNT at
     * index 1.
     */
    public static final int db_NAME=0;
    public static final String db_NAME_KEY="db_NAME";
    public static final int round_sum_tr_ROWCOUNT=1;
    public static final String round_sum_tr_ROWCOUNT_KEY="round_sum_tr_ROWCOUNT";

    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String DBLIST = "DBLIST";
        public static final String DBLIST_TYPE = "NUMBER_ARRAY";

    }
}
