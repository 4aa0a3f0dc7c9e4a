/*
 * Defines one named query that takes a column id and returns the other column of that column's
 * table relation, taken from the relation's parent table. ARGS supplies the COLID name and its
 * LONG type for the placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRGETREFCOLFROMRELINFO
{
    public static final String QUERY_NAME = "ZRGetRefColfromRelInfo";
    /**
     * The first half starts from the relation-column row whose ColumnID equals COLID. It requires
     * that column to have STATUS 1 and LOOKUPINFO 20, and the relation must list the column's
     * table as CHILD_TABLE. The second half walks the same relation to each other column (ColumnID
     * != zdc.ID). It keeps that column only if it lies in the relation's PARENT_TABLE, and its
     * ZDBColumn and ZDBDBObject rows have STATUS 1. A failed join at any step yields no row.
     */
    public static final String TEMPLATE_QUERY = "Select zdbrelcolparent.ColumnID From ZDBRelColInfo zrl inner join ZDBColumn zdc on zrl.ColumnID = ${COLID:LONG} and zdc.ID = zrl.ColumnID and zdc.STATUS=1 and zdc.LOOKUPINFO = 20 inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID inner join TableDetails td on cd.TABLE_ID = td.TABLE_ID inner join ZDBTable zt on td.TABLE_ID = zt.ID inner join ZDBDBObject zdbo on zdbo.ID = zt.OBJID and zdbo.STATUS = 1 inner join ZDBTableRelInfo zrt on zrl.RelationID = zrt.ID and zrt.CHILD_TABLE = zt.ID  and zrt.STATUS = 1 "+
     "inner join ZDBRelColInfo zdbrelcolparent on zdbrelcolparent.RelationID = zrt.ID and zdbrelcolparent.ColumnID != zdc.ID "+
     "inner join ZDBColumn zdbrelcol on zdbrelcol.ID = zdbrelcolparent.ColumnID and zdbrelcol.STATUS = 1 "+
     "inner join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID = zdbrelcol.ID "+
     "inner join TableDetails tdrelcol on cdrelcol.TABLE_ID = tdrelcol.TABLE_ID "+
     "inner join ZDBTable ztrelcol on tdrelcol.TABLE_ID = ztrelcol.ID and ztrelcol.ID = zrt.PARENT_TABLE "+
     "inner join ZDBDBObject zdborelcol on zdborelcol.ID = ztrelcol.OBJID and zdborelcol.STATUS = 1";
    /**
     * Identical to the template except that the COLID placeholder is replaced by the literal 1, so
     * the text holds no placeholder.
     */
    public static final String DUMMY_QUERY = "Select zdbrelcolparent.ColumnID From ZDBRelColInfo zrl inner join ZDBColumn zdc on zrl.ColumnID = 1 and zdc.ID = zrl.ColumnID and zdc.STATUS=1 and zdc.LOOKUPINFO = 20 inner join ColumnDetails cd on cd.COLUMN_ID = zdc.ID inner join TableDetails td on cd.TABLE_ID = td.TABLE_ID inner join ZDBTable zt on td.TABLE_ID = zt.ID inner join ZDBDBObject zdbo on zdbo.ID = zt.OBJID and zdbo.STATUS = 1 inner join ZDBTableRelInfo zrt on zrl.RelationID = zrt.ID and zrt.CHILD_TABLE = zt.ID  and zrt.STATUS = 1 "+
     "inner join ZDBRelColInfo zdbrelcolparent on zdbrelcolparent.RelationID = zrt.ID and zdbrelcolparent.ColumnID != zdc.ID "+
     "inner join ZDBColumn zdbrelcol on zdbrelcol.ID = zdbrelcolparent.ColumnID and zdbrelcol.STATUS = 1 "+
     "inner join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID = zdbrelcol.ID "+
     "inner join TableDetails tdrelcol on cdrelcol.TABLE_ID = tdrelcol.TABLE_ID "+
     "inner join ZDBTable ztrelcol on tdrelcol.TABLE_ID = ztrelcol.ID and ztrelcol.ID = zrt.PARENT_TABLE "+
     "inner join ZDBDBObject zdborelcol on zdborelcol.ID = ztrelcol.OBJID and zdborelcol.STATUS = 1";

    /**
     * The single result column sits at index 0, and its key joins the alias and column name with
     * an underscore.
     */
    public static final int zdbrelcolparent_ColumnID=0;
    public static final String zdbrelcolparent_ColumnID_KEY="zdbrelcolparent_ColumnID";

    public static class ARGS
    {
        public static final String COLID = "COLID";
        public static final String COLID_TYPE = "LONG";

    }
}
