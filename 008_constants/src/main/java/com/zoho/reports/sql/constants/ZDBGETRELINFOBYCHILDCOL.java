/*
 * Holds a query returning full ZDBTableRelInfo rows for relations in which a given column of a
 * given child table takes part. It unions two searches: relations recorded column by column in
 * ZDBRelColInfo, and relations tied to a foreign-key constraint whose local column is the given
 * one. UNION drops rows that both searches return, so a relation found both ways appears once.
 * Both arguments are LONG ids and each is bound into both branches.
 */
package com.zoho.reports.sql.constants;

public class  ZDBGETRELINFOBYCHILDCOL
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRelInfoByChildCol";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "Select zrt.* From ZDBRelColInfo zrl inner join ZDBColumn zdc on zrl.ColumnID=${CHILD_COL:LONG} and zdc.ID = zrl.ColumnID and zdc.STATUS=1  inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID inner join TableDetails td on cd.TABLE_ID = td.TABLE_ID inner join ZDBTable zt on td.TABLE_ID = zt.ID inner join ZDBDBObject zdbo on zdbo.ID = zt.OBJID and zdbo.STATUS = 1 inner join ZDBTableRelInfo zrt on zrl.RelationID = zrt.ID   and zrt.CHILD_TABLE = zt.ID and zrt.CHILD_TABLE = ${CHILD_TABLE:LONG} inner join ZDBRelColInfo zdbrelcolparent on zdbrelcolparent.RelationID = zrt.ID and zdbrelcolparent.ColumnID != zdc.ID inner join ZDBColumn zdbrelcol on zdbrelcol.ID = zdbrelcolparent.ColumnID and zdbrelcol.STATUS = 1 inner join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID = zdbrelcol.ID inner join TableDetails tdrelcol on cdrelcol.TABLE_ID = tdrelcol.TABLE_ID inner join ZDBTable ztrelcol on tdrelcol.TABLE_ID = ztrelcol.ID and ztrelcol.ID = zrt.PARENT_TABLE inner join ZDBDBObject zdborelcol on zdborelcol.ID = ztrelcol.OBJID and zdborelcol.STATUS = 1 Union (select zrt.* from ZDBColumn zc join FKColumnDefinition fkcd on zc.ID = ${CHILD_COL:LONG} and zc.STATUS= 1 and  zc.ID = fkcd.FK_LOCAL_COL_ID join ZDBTableRelInfo zrt on zrt.CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID  and zrt.CHILD_TABLE = ${CHILD_TABLE:LONG} join ZDBColumn zcp on zc.REFERREDCOL = zcp.ID and zcp.STATUS =1 join ZDBDBObject dbp on dbp.ID = zcp.PARENTVIEWID and dbp.STATUS =1 )";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "Select zrt.* From ZDBRelColInfo zrl inner join ZDBColumn zdc on zrl.ColumnID=1 and zdc.ID = zrl.ColumnID and zdc.STATUS=1  inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID inner join TableDetails td on cd.TABLE_ID = td.TABLE_ID inner join ZDBTable zt on td.TABLE_ID = zt.ID inner join ZDBDBObject zdbo on zdbo.ID = zt.OBJID and zdbo.STATUS = 1 inner join ZDBTableRelInfo zrt on zrl.RelationID = zrt.ID   and zrt.CHILD_TABLE = zt.ID and zrt.CHILD_TABLE = 1 inner join ZDBRelColInfo zdbrelcolparent on zdbrelcolparent.RelationID = zrt.ID and zdbrelcolparent.ColumnID != zdc.ID inner join ZDBColumn zdbrelcol on zdbrelcol.ID = zdbrelcolparent.ColumnID and zdbrelcol.STATUS = 1 inner join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID = zdbrelcol.ID inner join TableDetails tdrelcol on cdrelcol.TABLE_ID = tdrelcol.TABLE_ID inner join ZDBTable ztrelcol on tdrelcol.TABLE_ID = ztrelcol.ID and ztrelcol.ID = zrt.PARENT_TABLE inner join ZDBDBObject zdborelcol on zdborelcol.ID = ztrelcol.OBJID and zdborelcol.STATUS = 1 Union (select zrt.* from ZDBColumn zc join FKColumnDefinition fkcd on zc.ID = 1 and zc.STATUS= 1 and  zc.ID = fkcd.FK_LOCAL_COL_ID join ZDBTableRelInfo zrt on zrt.CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID  and zrt.CHILD_TABLE = 1 join ZDBColumn zcp on zc.REFERREDCOL = zcp.ID and zcp.STATUS =1 join ZDBDBObject dbp on dbp.ID = zcp.PARENTVIEWID and dbp.STATUS =1 )";
    /** Column Positions. */
    public static final int zrt = 0;
    /**
     * zrt.* expands to every ZDBTableRelInfo column, so position 0 and key zrt name the first of
     * them; the key comes from the alias because the select list names no single column.
     */
    public static final String zrt_KEY = "zrt";
    /**
     * Inner class of ZDBGETRELINFOBYCHILDCOL helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** colId. */
        public static final String CHILD_COL = "CHILD_COL";
        /**
         * In the first branch the relation must also have another column with STATUS 1 whose table
         * is the relation's PARENT_TABLE and whose object has STATUS 1; without such a partner
         * column that branch returns nothing for the relation.
         */
        public static final String CHILD_COL_TYPE = "LONG";
        /** tableId. */
        public static final String CHILD_TABLE = "CHILD_TABLE";
        /**
         * In the second branch this must equal the relation's CHILD_TABLE, and the given column's
         * REFERREDCOL must point to a STATUS 1 column whose PARENTVIEWID object also has STATUS 1.
         */
        public static final String CHILD_TABLE_TYPE = "LONG";
    }
}
