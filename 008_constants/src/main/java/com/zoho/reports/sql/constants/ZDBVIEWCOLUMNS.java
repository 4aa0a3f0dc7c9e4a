package com.zoho.reports.sql.constants;

/**
 * This class helps in get the Column details of a View
 */
public class ZDBVIEWCOLUMNS {

    public static final String QUERY_NAME = "ZDBViewColumns";
    /**
     * The select list is positional. Each int constant below is the 0-based position of one
     * selected expression, running from cd_COLUMN_ID at 0 to viewcol_VIEWID at 67, so there are 68
     * expressions in all. Inserting, removing or reordering an expression shifts every later
     * index. When that happens, the constants, their _KEY strings and DUMMY_QUERY all have to
     * change with it.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END,viewcol.SHOWNEGATIVESIGN," +
            "  case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY, viewcol.VIEWID" +
            " from ZDBViewColumn viewcol" +
            " inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0" +
            " inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID" +
            " left  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_ID" +
            " left  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID" +
            " left join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID" +
            " left  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID" +
            " left  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID" +
            " left  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL" +
            " inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE" +
            " left join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFO" +
            " left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID" +
            " left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE" +
            " left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID" +
            " left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID" +
            " left join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1" +
            " left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID" +
            " left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID" +
            " left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1" +
            " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE " +

            "left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" +
            " left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" +
            " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" +
            " left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID" +
            " left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID" +
            " where viewcol.VIEWID=${OBJID:LONG} and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) ${DYNAMICFORMULACONDITION:STRING_CRITERIA} order by viewcol.VIEWINDEX asc";
    /**
     * This uses the same select list, joins and filter as TEMPLATE_QUERY, with the view id fixed
     * at 1 and the dynamic condition filled with "and 1=1", which keeps every row the filter
     * already keeps. Any change to TEMPLATE_QUERY has to be repeated here, or the two stop lining
     * up with the index constants.
     */
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END,viewcol.SHOWNEGATIVESIGN," +
            "  case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY, viewcol.VIEWID" +
            " from ZDBViewColumn viewcol" +
            " inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0" +
            " inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID" +
            " left  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_ID" +
            " left  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID" +
            " left join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID" +
            " left  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID" +
            " left  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID" +
            " left  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL" +
            " inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE" +
            " left join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFO" +
            " left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID" +
            " left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE" +
            " left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID" +
            " left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID" +
            " left join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1" +
            " left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID" +
            " left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID" +
            " left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1" +
            " left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE " +

            "left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" +
            " left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" +
            " left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" +
            " left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID" +
            " left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID" +
            " where viewcol.VIEWID=1 and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and 1=1 order by viewcol.VIEWINDEX asc";
    /**
     * The column index of the column cd.COLUMN_ID
     */
    public static final int cd_COLUMN_ID = 0;
    /**
     * The column key of the column cd.COLUMN_ID
     */
    public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
    /**
     * The column index of the column cd.COLUMN_NAME
     */
    public static final int cd_COLUMN_NAME = 1;
    /**
     * The column key of the column cd.COLUMN_NAME
     */
    public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
    /**
     * The column index of the column cd.DISPLAY_NAME
     */
    public static final int cd_DISPLAY_NAME = 2;
    /**
     * The column key of the column cd.DISPLAY_NAME
     */
    public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
    /**
     * The column index of the column pkDef.PK_COLUMN_ID
     */
    public static final int pkDef_PK_COLUMN_ID = 3;
    /**
     * The column key of the column pkDef.PK_COLUMN_ID
     */
    public static final String pkDef_PK_COLUMN_ID_KEY = "pkDef_PK_COLUMN_ID";
    /**
     * The column index of the column cd.GENERATOR_NAME
     */
    public static final int cd_GENERATOR_NAME = 4;
    /**
     * The column key of the column cd.GENERATOR_NAME
     */
    public static final String cd_GENERATOR_NAME_KEY = "cd_GENERATOR_NAME";
    /**
     * The column index of the column cd.ISNULLABLE
     */
    public static final int cd_ISNULLABLE = 5;
    /**
     * The column key of the column cd.ISNULLABLE
     */
    public static final String cd_ISNULLABLE_KEY = "cd_ISNULLABLE";
    /**
     * The column index of the column zdst.NAME
     */
    public static final int zdst_NAME = 6;
    /**
     * The column key of the column zdst.NAME
     */
    public static final String zdst_NAME_KEY = "zdst_NAME";
    /**
     * The column index of the column pcd.COLUMN_NAME
     */
    public static final int PCOL = 7;
    /**
     * The column key of the column pcd.COLUMN_NAME
     */
    public static final String PCOL_KEY = "PCOL";
    /**
     * The column index of the column ptd.TABLE_NAME
     */
    public static final int PTABLE = 8;
    /**
     * The column key of the column ptd.TABLE_NAME
     */
    public static final String PTABLE_KEY = "PTABLE";
    /**
     * The column index of the column rcd.COLUMN_NAME
     */
    public static final int RCOL = 9;
    /**
     * The column key of the column rcd.COLUMN_NAME
     */
    public static final String RCOL_KEY = "RCOL";
    /**
     * The column index of the column viewcol.WIDTH
     */
    public static final int viewcol_WIDTH = 10;
    /**
     * The column key of the column viewcol.WIDTH
     */
    public static final String viewcol_WIDTH_KEY = "viewcol_WIDTH";
    /**
     * The column index of the column viewcol.VIEWINDEX
     */
    public static final int viewcol_VIEWINDEX = 11;
    /**
     * The column key of the column viewcol.VIEWINDEX
     */
    public static final String viewcol_VIEWINDEX_KEY = "viewcol_VIEWINDEX";
    /**
     * The column index of the column viewcol.VISIBLE
     */
    public static final int viewcol_VISIBLE = 12;
    /**
     * The column key of the column viewcol.VISIBLE
     */
    public static final String viewcol_VISIBLE_KEY = "viewcol_VISIBLE";
    /**
     * The column index of the column cd.DEFAULT_VALUE
     */
    public static final int cd_DEFAULT_VALUE = 13;
    /**
     * The column key of the column cd.DEFAULT_VALUE
     */
    public static final String cd_DEFAULT_VALUE_KEY = "cd_DEFAULT_VALUE";
    /**
     * The column index of the column viewcol.SORTORDER
     */
    public static final int viewcol_SORTORDER = 14;
    /**
     * The column key of the column viewcol.SORTORDER
     */
    public static final String viewcol_SORTORDER_KEY = "viewcol_SORTORDER";
    /**
     * The column index of the column viewcol.SORTINDEX
     */
    public static final int viewcol_SORTINDEX = 15;
    /**
     * The column key of the column viewcol.SORTINDEX
     */
    public static final String viewcol_SORTINDEX_KEY = "viewcol_SORTINDEX";
    /**
     * The column index of the column viewcol.GROUPED
     */
    public static final int viewcol_GROUPED = 16;
    /**
     * The column key of the column viewcol.GROUPED
     */
    public static final String viewcol_GROUPED_KEY = "viewcol_GROUPED";
    /**
     * The column index of the column zdc.SUBTYPE
     */
    public static final int zdc_SUBTYPE = 17;
    /**
     * The column key of the column zdc.SUBTYPE
     */
    public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";
    /**
     * The column index of the column zdst.METADATA
     */
    public static final int zdst_METADATA = 18;
    /**
     * The column key of the column zdst.METADATA
     */
    public static final String zdst_METADATA_KEY = "zdst_METADATA";
    /**
     * The column index of the column zdc.DISP_FORMULA
     */
    public static final int zdc_DISP_FORMULA = 19;
    /**
     * The column key of the column zdc.DISP_FORMULA
     */
    public static final String zdc_DISP_FORMULA_KEY = "zdc_DISP_FORMULA";
    /**
     * The column index of the column zdc.DERV_FUNCTION
     */
    public static final int zdc_DERV_FUNCTION = 20;
    /**
     * The column key of the column zdc.DERV_FUNCTION
     */
    public static final String zdc_DERV_FUNCTION_KEY = "zdc_DERV_FUNCTION";
    /**
     * The column index of the column zdst2.METADATA
     */
    public static final int zdst2_METADATA = 21;
    /**
     * The column key of the column zdst2.METADATA
     */
    public static final String zdst2_METADATA_KEY = "zdst2_METADATA";
    /**
     * The column index of the column zdc.DERV_INDEX
     */
    public static final int zdc_DERV_INDEX = 22;
    /**
     * The column key of the column zdc.DERV_INDEX
     */
    public static final String zdc_DERV_INDEX_KEY = "zdc_DERV_INDEX";
    /**
     * The column index of the column viewcol.SECTION
     */
    public static final int viewcol_SECTION = 23;
    /**
     * The column key of the column viewcol.SECTION
     */
    public static final String viewcol_SECTION_KEY = "viewcol_SECTION";
    /**
     * The column index of the column zdst2.NAME
     */
    public static final int zdst2_NAME = 24;
    /**
     * The column key of the column zdst2.NAME
     */
    public static final String zdst2_NAME_KEY = "zdst2_NAME";
    /**
     * The column index of the column cd.MAX_SIZE
     */
    public static final int cd_MAX_SIZE = 25;
    /**
     * The column key of the column cd.MAX_SIZE
     */
    public static final String cd_MAX_SIZE_KEY = "cd_MAX_SIZE";
    /**
     * The column index of the column cd.COLUMN_DESC
     */
    public static final int cd_COLUMN_DESC = 26;
    /**
     * The column key of the column cd.COLUMN_DESC
     */
    public static final String cd_COLUMN_DESC_KEY = "cd_COLUMN_DESC";
    /**
     * The column index of the column zdc.CURRENCY_FORMAT
     */
    public static final int zdc_CURRENCY_FORMAT = 27;
    /**
     * The column key of the column zdc.CURRENCY_FORMAT
     */
    public static final String zdc_CURRENCY_FORMAT_KEY = "zdc_CURRENCY_FORMAT";
    /**
     * The column index of the column className
     */
    public static final int className = 28;
    /**
     * The column key of the column className
     */
    public static final String className_KEY = "className";
    /**
     * The column index of the column pcd.COLUMN_ID
     */
    public static final int pcd_COLUMN_ID = 29;
    /**
     * The column key of the column pcd.COLUMN_ID
     */
    public static final String pcd_COLUMN_ID_KEY = "pcd_COLUMN_ID";
    /**
     * The column index of the column zdc.PARENTVIEWID
     */
    public static final int zdc_PARENTVIEWID = 30;
    /**
     * The column key of the column zdc.PARENTVIEWID
     */
    public static final String zdc_PARENTVIEWID_KEY = "zdc_PARENTVIEWID";
    /**
     * The column index of the column viewcol.ALIGNMENT
     */
    public static final int viewcol_ALIGNMENT = 31;
    /**
     * The column key of the column viewcol.ALIGNMENT
     */
    public static final String viewcol_ALIGNMENT_KEY = "viewcol_ALIGNMENT";
    /**
     * The column index of the column viewcol.THOUSANDSEPSYMBOL
     */
    public static final int viewcol_THOUSANDSEPSYMBOL = 32;
    /**
     * The column key of the column viewcol.THOUSANDSEPSYMBOL
     */
    public static final String viewcol_THOUSANDSEPSYMBOL_KEY = "viewcol_THOUSANDSEPSYMBOL";
    /**
     * The column index of the column viewcol.DECIMALPLACES
     */
    public static final int viewcol_DECIMALPLACES = 33;
    /**
     * The column key of the column viewcol.DECIMALPLACES
     */
    public static final String viewcol_DECIMALPLACES_KEY = "viewcol_DECIMALPLACES";
    /**
     * The column index of the column viewcol.SHOWSYMBOL
     */
    public static final int viewcol_SHOWSYMBOL = 34;
    /**
     * The column key of the column viewcol.SHOWSYMBOL
     */
    public static final String viewcol_SHOWSYMBOL_KEY = "viewcol_SHOWSYMBOL";
    /**
     * The column index of the column CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END
     */
    public static final int CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END = 35;
    /**
     * The column key of the column CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END
     */
    public static final String CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END_KEY = "CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END";
    /**
     * The column index of the column viewcol.SHOWNEGATIVESIGN
     */
    public static final int viewcol_SHOWNEGATIVESIGN = 36;
    /**
     * The column key of the column viewcol.SHOWNEGATIVESIGN
     */
    public static final String viewcol_SHOWNEGATIVESIGN_KEY = "viewcol_SHOWNEGATIVESIGN";
    /**
     * The column index of the column case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end
     */
    public static final int LENGTHY_COL1 = 37;
    /**
     * The column key of the column case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end
     */
    public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
    /**
     * The column index of the column case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end
     */
    public static final int case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end = 38;
    /**
     * The column key of the column case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end
     */
    public static final String case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end_KEY = "case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end";
    /**
     * The column index of the column zdst.DISPLAYNAME
     */
    public static final int zdst_DISPLAYNAME = 39;
    /**
     * The column key of the column zdst.DISPLAYNAME
     */
    public static final String zdst_DISPLAYNAME_KEY = "zdst_DISPLAYNAME";
    /**
     * The column index of the column zdst.SQLTYPE
     */
    public static final int zdst_SQLTYPE = 40;
    /**
     * The column key of the column zdst.SQLTYPE
     */
    public static final String zdst_SQLTYPE_KEY = "zdst_SQLTYPE";
    /**
     * The column index of the column rcd.MAX_SIZE
     */
    public static final int rcd_MAX_SIZE = 41;
    /**
     * The column key of the column rcd.MAX_SIZE
     */
    public static final String rcd_MAX_SIZE_KEY = "rcd_MAX_SIZE";
    /**
     * The column index of the column zdc.TOBELISTED
     */
    public static final int zdc_TOBELISTED = 42;
    /**
     * The column key of the column zdc.TOBELISTED
     */
    public static final String zdc_TOBELISTED_KEY = "zdc_TOBELISTED";
    /**
     * The column index of the null column
     */
    public static final int null_JAVA_KEY = 43;
    /**
     * The column key of the null column
     */
    public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";
    /**
     * The column index of the column viewcol.DECIMALSEPSYMBOL
     */
    public static final int viewcol_DECIMALSEPSYMBOL = 44;
    /**
     * The column key of the column viewcol.DECIMALSEPSYMBOL
     */
    public static final String viewcol_DECIMALSEPSYMBOL_KEY = "viewcol_DECIMALSEPSYMBOL";
    /**
     * The column index of the column viewcol.USERLOCALE
     */
    public static final int viewcol_USERLOCALE = 45;
    /**
     * The column key of the column viewcol.USERLOCALE
     */
    public static final String viewcol_USERLOCALE_KEY = "viewcol_USERLOCALE";
    /**
     * The column index of the column zdst2.ID
     */
    public static final int zdst2_ID = 46;
    /**
     * The column key of the column zdst2.ID
     */
    public static final String zdst2_ID_KEY = "zdst2_ID";
    /**
     * The column index of the second cd.COLUMN_ID column
     */
    public static final int cd_COLUMN_ID_3 = 47;
    /**
     * The column key of the second cd.COLUMN_ID column
     */
    public static final String cd_COLUMN_ID_3_KEY = "cd_COLUMN_ID_3";
    /**
     * The column index of the column viewcol.ALTTEXT
     */
    public static final int viewcol_ALTTEXT = 48;
    /**
     * The column key of the column viewcol.ALTTEXT
     */
    public static final String viewcol_ALTTEXT_KEY = "viewcol_ALTTEXT";
    /**
     * The column index of the column zdc.FORMULA
     */
    public static final int zdc_FORMULA = 49;
    /**
     * The column key of the column zdc.FORMULA
     */
    public static final String zdc_FORMULA_KEY = "zdc_FORMULA";
    /**
     * The column index of the column relcolsub.ID
     */
    public static final int relcolsub_ID = 50;
    /**
     * The column key of the column relcolsub.ID
     */
    public static final String relcolsub_ID_KEY = "relcolsub_ID";
    /**
     * The column index of the column relcolsub.NAME
     */
    public static final int relcolsub_NAME = 51;
    /**
     * The column key of the column relcolsub.NAME
     */
    public static final String relcolsub_NAME_KEY = "relcolsub_NAME";
    /**
     * The column index of the column relcolsub.METADATA
     */
    public static final int relcolsub_METADATA = 52;
    /**
     * The column key of the column relcolsub.METADATA
     */
    public static final String relcolsub_METADATA_KEY = "relcolsub_METADATA";
    /**
     * The column index of the column rtd.TABLE_NAME
     */
    public static final int rtd_TABLE_NAME = 53;
    /**
     * The column key of the column rtd.TABLE_NAME
     */
    public static final String rtd_TABLE_NAME_KEY = "rtd_TABLE_NAME";
    /**
     * The column index of the column cdrelcol.COLUMN_NAME
     */
    public static final int cdrelcol_COLUMN_NAME = 54;
    /**
     * The column key of the column cdrelcol.COLUMN_NAME
     */
    public static final String cdrelcol_COLUMN_NAME_KEY = "cdrelcol_COLUMN_NAME";
    /**
     * The column index of the column cdrelcol.COLUMN_ID
     */
    public static final int cdrelcol_COLUMN_ID = 55;
    /**
     * The column key of the column cdrelcol.COLUMN_ID
     */
    public static final String cdrelcol_COLUMN_ID_KEY = "cdrelcol_COLUMN_ID";
    /**
     * The column index of the column fkd.FK_CONSTRAINT
     */
    public static final int fkd_FK_CONSTRAINT = 56;
    /**
     * The column key of the column fkd.FK_CONSTRAINT
     */
    public static final String fkd_FK_CONSTRAINT_KEY = "fkd_FK_CONSTRAINT";
    /**
     * The column index of the column viewcol.UNITS
     */
    public static final int viewcol_UNITS = 57;
    /**
     * The column key of the column viewcol.UNITS
     */
    public static final String viewcol_UNITS_KEY = "viewcol_UNITS";
    /**
     * The column index of the column zdbobjrelcol.TYPE
     */
    public static final int zdbobjrelcol_TYPE = 58;
    /**
     * The column key of the column zdbobjrelcol.TYPE
     */
    public static final String zdbobjrelcol_TYPE_KEY = "zdbobjrelcol_TYPE";
    /**
     * The column index of the column GEOROLE
     */
    public static final int GEOROLE = 59;
    /**
     * The column key of the column GEOROLE
     */
    public static final String GEOROLE_KEY = "GEOROLE";
    /**
     * The column index of the column zdc.LOOKUPINFO
     */
    public static final int zdc_LOOKUPINFO = 60;
    /**
     * The column key of the column zdc.LOOKUPINFO
     */
    public static final String zdc_LOOKUPINFO_KEY = "zdc_LOOKUPINFO";
    /**
     * The column index of the column zlsb.NAME
     */
    public static final int zlsb_NAME = 61;
    /**
     * The column key of the column zlsb.NAME
     */
    public static final String zlsb_NAME_KEY = "zlsb_NAME";
    /**
     * The column index of the column zdc.ISPIICOL
     */
    public static final int zdc_ISPIICOL = 62;
    /**
     * The column key of the column zdc.ISPIICOL
     */
    public static final String zdc_ISPIICOL_KEY = "zdc_ISPIICOL";
    /**
     * The column index of the column zdc.DATEFORMAT
     */
    public static final int zdc_DATEFORMAT = 63;
    /**
     * The column key of the column zdc.DATEFORMAT
     */
    public static final String zdc_DATEFORMAT_KEY = "zdc_DATEFORMAT";
    /**
     * The column index of the column zdc.SYNONYMS
     */
    public static final int zdc_SYNONYMS = 64;
    /**
     * The column key of the column zdc.SYNONYMS
     */
    public static final String zdc_SYNONYMS_KEY = "zdc_SYNONYMS";
    /**
     * The column index of the column zdc.DEFAULT_FUNCTION
     */
    public static final int zdc_DEFAULT_FUNCTION = 65;
    /**
     * The column key of the column zdc.DEFAULT_FUNCTION
     */
    public static final String zdc_DEFAULT_FUNCTION_KEY = "zdc_DEFAULT_FUNCTION";
    /**
     * The column index of the column zdc.COLUMN_PRIORITY
     */
    public static final int zdc_COLUMN_PRIORITY = 66;
    /**
     * The column key of the column zdc.COLUMN_PRIORITY
     */
    public static final String zdc_COLUMN_PRIORITY_KEY = "zdc_COLUMN_PRIORITY";
    /**
     * The column index of the column viewcol.VIEWID
     */
    public static final int viewcol_VIEWID = 67;
    /**
     * The column key of the column viewcol.VIEWID
     */
    public static final String viewcol_VIEWID_KEY = "viewcol_VIEWID";

    /**
     * Names and types of the arguments of the query
     */
    public static class ARGS
    {
        /**
         * These names must match the placeholder names in TEMPLATE_QUERY exactly; OBJID fills
         * ${OBJID:LONG}.
         */
        public static final String OBJID = "OBJID";
        /**
         * This is the type tag for OBJID, the same LONG that the placeholder declares.
         */
        public static final String OBJID_TYPE = "LONG";
        /**
         * This fills ${DYNAMICFORMULACONDITION:STRING_CRITERIA}, the text appended to the where
         * clause before the order by.
         */
        public static final String DYNAMICFORMULACONDITION = "DYNAMICFORMULACONDITION";
        public static final String DYNAMICFORMULACONDITION_TYPE = "STRING";
    }
}
