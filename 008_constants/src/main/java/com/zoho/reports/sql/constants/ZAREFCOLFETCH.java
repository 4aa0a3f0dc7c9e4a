/*
 * Holds one named SQL query that lists, for a single database object, each of its columns together
 * with the column it refers to, any foreign-key target, the subtype details of both and their
 * per-view display formatting. The query exists in two forms: a template with a typed placeholder
 * and a copy with the placeholder set to the literal 1. A nested class gives the placeholder's
 * name and type. Each of the 35 selected values gets a zero-based position constant and a string
 * key, and these must follow the order of the select list.
 */
package com.zoho.reports.sql.constants;

public class ZAREFCOLFETCH {

    /**
     * Name under which the query is known; the class name is the same text in capitals.
     */
    public static final String QUERY_NAME = "ZARefColFetch";

    /**
     * The filter token ${PARENTID:LONG} pairs the name and type in ARGS, so the text must be
     * filled in before it runs. ZDB1 joins only when a column's REFERREDCOL differs from its own
     * ID, so a column that refers to itself, or to nothing, gets nulls in every TD1, CD1, ZST2 and
     * ZVC2 field. ZVC1 and ZVC2 match only view-column rows whose VIEWID equals the same dbobj.ID
     * the filter selects. A column with several matching FKColumnDefinition or ZDBViewColumn rows
     * comes back once for each match.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID , td.TABLE_NAME , dbobj.DISPLAYNAME ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , TD1.TABLE_NAME ,  CD1.COLUMN_NAME , pcd.COLUMN_NAME  , ZST1.METADATA , ZST2.METADATA, ZST1.NAME , ZST2.NAME , ZST1.DATATYPE , ZST2.DATATYPE  , ZDBColumn.SUBTYPE , ZDB1.SUBTYPE, ZDBColumn.CURRENCY_FORMAT ,ZVC1.ALIGNMENT , ZVC2.ALIGNMENT , ZVC1.THOUSANDSEPSYMBOL , ZVC2.THOUSANDSEPSYMBOL , ZVC1.DECIMALPLACES , ZVC2.DECIMALPLACES , ZVC1.SHOWSYMBOL , ZVC2.SHOWSYMBOL , ZVC1.DATEFORMAT , ZVC2.DATEFORMAT , ZVC1.SHOWNEGATIVESIGN , ZVC2.SHOWNEGATIVESIGN , td.TABLE_ID , TD1.TABLE_ID , ZVC1.DECIMALSEPSYMBOL , ZVC2.DECIMALSEPSYMBOL, ZVC1.USERLOCALE , ZVC2.USERLOCALE from ColumnDetails  cd inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBColumn on  ZDBColumn.ID = cd.COLUMN_ID left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL and ZDBColumn.REFERREDCOL = ZDB1.ID) left join ColumnDetails as CD1 on ZDB1.ID = CD1.COLUMN_ID left join TableDetails as TD1 on  CD1.TABLE_ID = TD1.TABLE_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join ZDBSubType  as ZST1 on ZST1.ID =ZDBColumn.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID =ZDB1.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID left join ZDBViewColumn as ZVC1 on ZVC1.COLUMNID = ZDBColumn.ID and ZVC1.VIEWID = dbobj.ID left join ZDBViewColumn as ZVC2 on ZVC2.COLUMNID = ZDB1.ID and ZVC2.VIEWID = dbobj.ID where dbobj.ID = ${PARENTID:LONG}";

    /**
     * Character for character the same as TEMPLATE_QUERY except that the placeholder is replaced
     * by 1, so it can run without arguments; any change to one query must be made to both.
     */
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID , td.TABLE_NAME , dbobj.DISPLAYNAME ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , TD1.TABLE_NAME ,  CD1.COLUMN_NAME , pcd.COLUMN_NAME  , ZST1.METADATA , ZST2.METADATA, ZST1.NAME , ZST2.NAME , ZST1.DATATYPE , ZST2.DATATYPE  , ZDBColumn.SUBTYPE , ZDB1.SUBTYPE, ZDBColumn.CURRENCY_FORMAT ,ZVC1.ALIGNMENT , ZVC2.ALIGNMENT , ZVC1.THOUSANDSEPSYMBOL , ZVC2.THOUSANDSEPSYMBOL , ZVC1.DECIMALPLACES , ZVC2.DECIMALPLACES , ZVC1.SHOWSYMBOL , ZVC2.SHOWSYMBOL , ZVC1.DATEFORMAT , ZVC2.DATEFORMAT , ZVC1.SHOWNEGATIVESIGN , ZVC2.SHOWNEGATIVESIGN , td.TABLE_ID , TD1.TABLE_ID , ZVC1.DECIMALSEPSYMBOL , ZVC2.DECIMALSEPSYMBOL, ZVC1.USERLOCALE , ZVC2.USERLOCALE from ColumnDetails  cd inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBColumn on  ZDBColumn.ID = cd.COLUMN_ID left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL and ZDBColumn.REFERREDCOL = ZDB1.ID) left join ColumnDetails as CD1 on ZDB1.ID = CD1.COLUMN_ID left join TableDetails as TD1 on  CD1.TABLE_ID = TD1.TABLE_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join ZDBSubType  as ZST1 on ZST1.ID =ZDBColumn.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID =ZDB1.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbobj on dbobj.ID=zdt.OBJID left join ZDBViewColumn as ZVC1 on ZVC1.COLUMNID = ZDBColumn.ID and ZVC1.VIEWID = dbobj.ID left join ZDBViewColumn as ZVC2 on ZVC2.COLUMNID = ZDB1.ID and ZVC2.VIEWID = dbobj.ID where dbobj.ID = 1";

    /**
     * Describes the single placeholder in TEMPLATE_QUERY; PARENTID is compared with dbobj.ID, the
     * ID of the database object whose columns are listed.
     */
    public static class ARGS {

        public static final String PARENTID = "PARENTID";
        /**
         * Matches the LONG after the colon in the placeholder token.
         */
        public static final String PARENTID_TYPE = "LONG";
    }


    /**
     * Positions count from zero in select-list order, running 0 to 34 with no gaps; adding or
     * moving a select item shifts every later index. The keys join the table alias and column name
     * with an underscore, because bare names such as TABLE_NAME and COLUMN_NAME appear more than
     * once in the select list.
     */
    public static final int cd_COLUMN_ID = 0;
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    /**
     * TABLE_NAME is selected twice: td gives the table that owns the column and TD1 the table of
     * the referred column.
     */
    public static final int td_TABLE_NAME = 1;
    public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
    public static final int dbobj_DISPLAYNAME = 2;
    public static final String dbobj_DISPLAYNAME_KEY = "dbobj_DISPLAYNAME";
    public static final int cd_COLUMN_NAME = 3;
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    public static final int cd_DISPLAY_NAME = 4;
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    public static final int TD1_TABLE_NAME = 5;
    public static final String TD1_TABLE_NAME_KEY = "TD1_TABLE_NAME";
    public static final int CD1_COLUMN_NAME = 6;
    public static final String CD1_COLUMN_NAME_KEY = "CD1_COLUMN_NAME";
    /**
     * Comes from the foreign-key join: the name of the column that FK_REF_COL_ID points to, or
     * null when the column has no FKColumnDefinition row.
     */
    public static final int pcd_COLUMN_NAME = 7;
    public static final String pcd_COLUMN_NAME_KEY = "pcd_COLUMN_NAME";
    /**
     * Fields numbered 1 come from the column itself and fields numbered 2 from its referred
     * column, so they alternate as pairs from 8 through 15.
     */
    public static final int ZST1_METADATA = 8;
    public static final String ZST1_METADATA_KEY = "ZST1_METADATA";
    public static final int ZST2_METADATA = 9;
    public static final String ZST2_METADATA_KEY = "ZST2_METADATA";
    public static final int ZST1_NAME = 10;
    public static final String ZST1_NAME_KEY = "ZST1_NAME";
    public static final int ZST2_NAME = 11;
    public static final String ZST2_NAME_KEY = "ZST2_NAME";
    public static final int ZST1_DATATYPE = 12;
    public static final String ZST1_DATATYPE_KEY = "ZST1_DATATYPE";
    public static final int ZST2_DATATYPE = 13;
    public static final String ZST2_DATATYPE_KEY = "ZST2_DATATYPE";
    public static final int ZDBColumn_SUBTYPE = 14;
    public static final String ZDBColumn_SUBTYPE_KEY = "ZDBColumn_SUBTYPE";
    public static final int ZDB1_SUBTYPE = 15;
    public static final String ZDB1_SUBTYPE_KEY = "ZDB1_SUBTYPE";
    public static final int ZDBColumn_CURRENCY_FORMAT = 16;
    public static final String ZDBColumn_CURRENCY_FORMAT_KEY = "ZDBColumn_CURRENCY_FORMAT";
    /**
     * Runs of view formatting pairs begin here, for example ZVC1 and ZVC2 DECIMALPLACES at 21 and
     * 22; position 22 is the 23rd item in the select list.
     */
    public static final int ZVC1_ALIGNMENT = 17;
    public static final String ZVC1_ALIGNMENT_KEY = "ZVC1_ALIGNMENT";
    public static final int ZVC2_ALIGNMENT = 18;
    public static final String ZVC2_ALIGNMENT_KEY = "ZVC2_ALIGNMENT";
    public static final int ZVC1_THOUSANDSEPSYMBOL = 19;
    public static final String ZVC1_THOUSANDSEPSYMBOL_KEY = "ZVC1_THOUSANDSEPSYMBOL";
    public static final int ZVC2_THOUSANDSEPSYMBOL = 20;
    public static final String ZVC2_THOUSANDSEPSYMBOL_KEY = "ZVC2_THOUSANDSEPSYMBOL";
    public static final int ZVC1_DECIMALPLACES = 21;
    public static final String ZVC1_DECIMALPLACES_KEY = "ZVC1_DECIMALPLACES";
    public static final int ZVC2_DECIMALPLACES = 22;
    public static final String ZVC2_DECIMALPLACES_KEY = "ZVC2_DECIMALPLACES";
    public static final int ZVC1_SHOWSYMBOL = 23;
    public static final String ZVC1_SHOWSYMBOL_KEY = "ZVC1_SHOWSYMBOL";
    public static final int ZVC2_SHOWSYMBOL = 24;
    public static final String ZVC2_SHOWSYMBOL_KEY = "ZVC2_SHOWSYMBOL";
    public static final int ZVC1_DATEFORMAT = 25;
    public static final String ZVC1_DATEFORMAT_KEY = "ZVC1_DATEFORMAT";
    public static final int ZVC2_DATEFORMAT = 26;
    public static final String ZVC2_DATEFORMAT_KEY = "ZVC2_DATEFORMAT";
    public static final int ZVC1_SHOWNEGATIVESIGN = 27;
    public static final String ZVC1_SHOWNEGATIVESIGN_KEY = "ZVC1_SHOWNEGATIVESIGN";
    public static final int ZVC2_SHOWNEGATIVESIGN = 28;
    public static final String ZVC2_SHOWNEGATIVESIGN_KEY = "ZVC2_SHOWNEGATIVESIGN";
    /**
     * The two table IDs sit after the formatting pairs rather than beside the table names at 1 and
     * 5, because the select list places them there.
     */
    public static final int td_TABLE_ID = 29;
    public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
    public static final int TD1_TABLE_ID = 30;
    public static final String TD1_TABLE_ID_KEY = "TD1_TABLE_ID";
    public static final int ZVC1_DECIMALSEPSYMBOL = 31;
    public static final String ZVC1_DECIMALSEPSYMBOL_KEY = "ZVC1_DECIMALSEPSYMBOL";
    public static final int ZVC2_DECIMALSEPSYMBOL = 32;
    public static final String ZVC2_DECIMALSEPSYMBOL_KEY = "ZVC2_DECIMALSEPSYMBOL";
    public static final int ZVC1_USERLOCALE = 33;
    public static final String ZVC1_USERLOCALE_KEY = "ZVC1_USERLOCALE";
    /**
     * Last position, 34, so a row holds 35 values.
     */
    public static final int ZVC2_USERLOCALE = 34;
    public static final String ZVC2_USERLOCALE_KEY = "ZVC2_USERLOCALE";
}
