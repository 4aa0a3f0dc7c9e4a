/*
 * Holds the query that takes a set of objects and finds the child-side columns of table relations
 * in which those objects' tables are the parent. For each such column it returns the column ID,
 * its LOOKUPINFO and the ID of its table's object.
 */
package com.zoho.reports.sql.constants;

public class ZRGETCHILDCOLSFROMPARENTTBL {
    
    public static final String QUERY_NAME="ZRGetChildColsFromParentTbl";

    /**
     * The joins run in this order. First come relation columns zrl whose column zdc has STATUS=1
     * and belongs to a table of an OBJIDS object with STATUS=1. Next is relation zrt, which needs
     * STATUS=1 and that table as PARENT_TABLE. Last comes every other column of the same relation;
     * each must have STATUS=1, belong to zrt's CHILD_TABLE and have an object with STATUS=1. There
     * is no DISTINCT, so a relation holding parent columns A and B and child column C returns C
     * twice, once through A and once through B.
     */
    public static final String TEMPLATE_QUERY="SELECT zdbrelcolparent.ColumnID,       zdbrelcol.LOOKUPINFO,       zdborelcol.ID FROM ZDBRelColInfo zrl INNER JOIN ZDBColumn zdc ON zdc.ID = zrl.ColumnID AND zdc.STATUS=1 INNER JOIN ColumnDetails cd ON cd.COLUMN_ID = zdc.ID INNER JOIN TableDetails td ON cd.TABLE_ID = td.TABLE_ID INNER JOIN ZDBTable zt ON td.TABLE_ID = zt.ID INNER JOIN ZDBDBObject zdbo ON zdbo.ID = zt.OBJID AND zdbo.ID IN (${OBJIDS:NUMBER_ARRAY}) AND zdbo.STATUS = 1 INNER JOIN ZDBTableRelInfo zrt ON zrl.RelationID = zrt.ID and zrt.STATUS = 1 AND zrt.PARENT_TABLE = zt.ID INNER JOIN ZDBRelColInfo zdbrelcolparent ON zdbrelcolparent.RelationID = zrt.ID AND zdbrelcolparent.ColumnID != zdc.ID INNER JOIN ZDBColumn zdbrelcol ON zdbrelcol.ID = zdbrelcolparent.ColumnID AND zdbrelcol.STATUS = 1 INNER JOIN ColumnDetails cdrelcol ON cdrelcol.COLUMN_ID = zdbrelcol.ID INNER JOIN TableDetails tdrelcol ON cdrelcol.TABLE_ID = tdrelcol.TABLE_ID INNER JOIN ZDBTable ztrelcol ON tdrelcol.TABLE_ID = ztrelcol.ID AND ztrelcol.ID = zrt.CHILD_TABLE INNER JOIN ZDBDBObject zdborelcol ON zdborelcol.ID = ztrelcol.OBJID AND zdborelcol.STATUS = 1";

    public static final String DUMMY_QUERY="SELECT zdbrelcolparent.ColumnID,       zdbrelcol.LOOKUPINFO,       zdborelcol.ID FROM ZDBRelColInfo zrl INNER JOIN ZDBColumn zdc ON zdc.ID = zrl.ColumnID AND zdc.STATUS=1 INNER JOIN ColumnDetails cd ON cd.COLUMN_ID = zdc.ID INNER JOIN TableDetails td ON cd.TABLE_ID = td.TABLE_ID INNER JOIN ZDBTable zt ON td.TABLE_ID = zt.ID INNER JOIN ZDBDBObject zdbo ON zdbo.ID = zt.OBJID AND zdbo.ID IN (1,2,3) AND zdbo.STATUS = 1 INNER JOIN ZDBTableRelInfo zrt ON zrl.RelationID = zrt.ID and zrt.STATUS = 1 AND zrt.PARENT_TABLE = zt.ID INNER JOIN ZDBRelColInfo zdbrelcolparent ON zdbrelcolparent.RelationID = zrt.ID AND zdbrelcolparent.ColumnID != zdc.ID INNER JOIN ZDBColumn zdbrelcol ON zdbrelcol.ID = zdbrelcolparent.ColumnID AND zdbrelcol.STATUS = 1 INNER JOIN ColumnDetails cdrelcol ON cdrelcol.COLUMN_ID = zdbrelcol.ID INNER JOIN TableDetails tdrelcol ON cdrelcol.TABLE_ID = tdrelcol.TABLE_ID INNER JOIN ZDBTable ztrelcol ON tdrelcol.TABLE_ID = ztrelcol.ID AND ztrelcol.ID = zrt.CHILD_TABLE INNER JOIN ZDBDBObject zdborelcol ON zdborelcol.ID = ztrelcol.OBJID AND zdborelcol.STATUS = 1";

    /**
     * Positions 0 to 2 follow the select order. Each key joins the alias and the column name with
     * an underscore.
     */
    public static final int zdbrelcolparent_ColumnID=0;
    public static final int zdbrelcol_LOOKUPINFO=1;
    public static final int zdborelcol_ID=2;

    public static final String zdbrelcolparent_ColumnID_KEY="zdbrelcolparent_ColumnID";
    public static final String zdbrelcol_LOOKUPINFO_KEY="zdbrelcol_LOOKUPINFO";
    public static final String zdborelcol_ID_KEY="zdborelcol_ID";
    
    public static class ARGS {
        public static final String OBJIDS="OBJIDS";
        public static final String OBJIDS_TYPE="NUMBER_ARRAY";
    }
}
