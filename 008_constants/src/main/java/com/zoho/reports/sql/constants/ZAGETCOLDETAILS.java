/*
 * Holds a query that describes each column of the tables under one ZDBDBObject id. For each column
 * it gives the name, table and display name, the column and table its foreign key points to, the
 * column given by REFERREDCOL, and the subtype ids of the column and of that referred column. It
 * also holds a filled-in sample statement, nine result positions and keys, and the LONG PARENTID
 * argument.
 */
package com.zoho.reports.sql.constants;

public class ZAGETCOLDETAILS {
    public static final String QUERY_NAME = "ZAGetColDetails";
    /**
     * The inner joins keep only columns that have ZDBColumn, ZDBTable and ZDBDBObject rows. The
     * left joins leave PCOL, PTABLE, RCOL and the subtype ids NULL when no match exists. A column
     * with two FKColumnDefinition rows comes back twice.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,cd.DISPLAY_NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE, rcd.COLUMN_NAME RCOL , ZST1.ID , ZST2.ID  , cd.COLUMN_ID from ColumnDetails cd inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL left join ZDBSubType ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBColumn zdc2 on rcd.COLUMN_ID = zdc2.ID left join ZDBSubType ZST2 on ZST2.ID=zdc2.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID where dbobj.ID=${PARENTID:LONG}";
    public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,cd.DISPLAY_NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE, rcd.COLUMN_NAME RCOL , ZST1.ID , ZST2.ID  , cd.COLUMN_ID from ColumnDetails cd inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID inner join ZDBColumn zdc on zdc.ID=cd.COLUMN_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID left join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL left join ZDBSubType ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBColumn zdc2 on rcd.COLUMN_ID = zdc2.ID left join ZDBSubType ZST2 on ZST2.ID=zdc2.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID where dbobj.ID=1";

    public static final int cd_COLUMN_NAME = 0;
    public static final int td_TABLE_NAME = 1;
    public static final int cd_DISPLAY_NAME = 2;
    public static final int PCOL = 3;
    public static final int PTABLE = 4;
    public static final int RCOL = 5;
    /**
     * Both subtype ids are selected without an alias as ID, so only positions 6 and 7 tell them
     * apart.
     */
    public static final int ZST1_ID = 6;
    public static final int ZST2_ID = 7;
    public static final int cd_COLUMN_ID = 8;

    /**
     * Each key joins the table alias and column name with an underscore, except PCOL, PTABLE and
     * RCOL, which use their select-list aliases.
     */
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final String PCOL_KEY = "PCOL";
    public static final String PTABLE_KEY = "PTABLE";
    public static final String RCOL_KEY = "RCOL";
    public static final String ZST1_ID_KEY = "ZST1_ID";
    public static final String ZST2_ID_KEY = "ZST2_ID";
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";


    public static class ARGS {
        public static final String PARENTID = "PARENTID";
        public static final String PARENTID_TYPE = "LONG";
    }
}
