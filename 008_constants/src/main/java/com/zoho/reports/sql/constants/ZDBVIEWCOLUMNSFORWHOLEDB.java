/*
 * Holds a named SQL query that lists, for every view of one database, the settings of each view
 * column together with its type, key, foreign-key and relation details. Beside the query sit an
 * int position and a String key for every item of its select list. The template carries a
 * ${DBID:LONG} placeholder whose name and type are repeated in ARGS. The dummy form has the same
 * text with the literal 1 in that place. The index constants count the select list from zero, so
 * the list and the constants must change together.
 */
package com.zoho.reports.sql.constants;

/**
 * Has no instance state or methods; its String and int fields are compile-time constants, and the
 * nested ARGS class names the one bind argument the template expects.
 */
public class ZDBVIEWCOLUMNSFORWHOLEDB {

    public static final String QUERY_NAME = "ZDBViewColumnsForWholeDB";

    /**
     * Starts from ZDBViewColumn and inner-joins the column (STATUS not 0), its ColumnDetails row,
     * its view, the view's ZDBDBObject and its ZDBSubType, so a view column is dropped if any of
     * these is missing. All other joins are left joins and only fill nullable items. A column with
     * several foreign-key rows, or several partner columns in one relation, comes back once per
     * match. Rows are ordered by view id and then view index, so each view's columns arrive
     * together in display order.
     */
    public static final String TEMPLATE_QUERY = "select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE" +
    				",zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL" +
    				",viewcol.WIDTH" +
    				",viewcol.VIEWINDEX" +
    				",viewcol.VISIBLE" +
    				",cd.DEFAULT_VALUE" +
    				",viewcol.SORTORDER" +
    				",viewcol.SORTINDEX" +
    				",viewcol.GROUPED" +
    				",zdc.SUBTYPE" +
    				",zdst.METADATA" +
    				",zdc.DISP_FORMULA" +
    				",zdc.DERV_FUNCTION " +
    				",zdst2.METADATA" +
    				",zdc.DERV_INDEX" +
    				",viewcol.SECTION" +
    				",zdst2.NAME" +
    				",cd.MAX_SIZE" +
    				",cd.COLUMN_DESC" +
    				",zdc.CURRENCY_FORMAT" +
    				",null className" +
    				",pcd.COLUMN_ID" +
    				",zdc.PARENTVIEWID" +
    				",viewcol.ALIGNMENT" +
    				",viewcol.THOUSANDSEPSYMBOL" +
    				",viewcol.DECIMALPLACES" +
    				",viewcol.SHOWSYMBOL" +
    				",viewcol.DATEFORMAT" +
    				",viewcol.SHOWNEGATIVESIGN" +
    				",  " +
    				"case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end" +
    				",case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end" +
    				",zdst.DISPLAYNAME" +
    				", zdst.SQLTYPE" +
    				",rcd.MAX_SIZE" +
    				",zdc.TOBELISTED" +
    				",null" +
    				",viewcol.DECIMALSEPSYMBOL" +
    				",viewcol.USERLOCALE" +
    				",zdst2.ID" +
    				",cd.COLUMN_ID" +
    				",viewcol.ALTTEXT" +
    				",zdc.FORMULA" +
    				",relcolsub.ID" +
    				",relcolsub.NAME" +
    				",relcolsub.METADATA" +
    				",rtd.TABLE_NAME" +
    				",cdrelcol.COLUMN_NAME" +
    				",cdrelcol.COLUMN_ID" +
    				",fkd.FK_CONSTRAINT" +
					",viewcol.UNITS" +
					",zdbobjrelcol.TYPE" +
					",zdc.GEOROLE AS GEOROLE" +
					",zdc.LOOKUPINFO" +
					",zlsb.NAME " +
					",zdc.ISPIICOL" +
					",zdc.DATEFORMAT" +
					",zdc.SYNONYMS" +
					",zdc.DEFAULT_FUNCTION" +
					",zdc.COLUMN_PRIORITY" +
					",viewcol.VIEWID" +
    				" from ZDBViewColumn viewcol" +
    				" inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0" +
    				" inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID" + 
    				" inner join ZDBView zdbview on zdbview.ID=viewcol.VIEWID" +
    				" inner join ZDBDBObject zdbdbobj on zdbdbobj.ID=zdbview.ID" +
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
    				" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE" +
    				" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" +
    				" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" +
    				" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" +
    				" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID" +
    				" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID" +
    				" where zdbdbobj.DBID=${DBID:LONG} and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))" +
    				" order by viewcol.VIEWID asc,viewcol.VIEWINDEX asc";


    /**
     * Same SQL as TEMPLATE_QUERY with the placeholder replaced by the literal 1, so it has the
     * same select list and the index constants describe its rows too; any change to one query has
     * to be copied into the other.
     */
    public static final String DUMMY_QUERY = "select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE" +
			",zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL" +
			",viewcol.WIDTH" +
			",viewcol.VIEWINDEX" +
			",viewcol.VISIBLE" +
			",cd.DEFAULT_VALUE" +
			",viewcol.SORTORDER" +
			",viewcol.SORTINDEX" +
			",viewcol.GROUPED" +
			",zdc.SUBTYPE" +
			",zdst.METADATA" +
			",zdc.DISP_FORMULA" +
			",zdc.DERV_FUNCTION " +
			",zdst2.METADATA" +
			",zdc.DERV_INDEX" +
			",viewcol.SECTION" +
			",zdst2.NAME" +
			",cd.MAX_SIZE" +
			",cd.COLUMN_DESC" +
			",zdc.CURRENCY_FORMAT" +
			",null className" +
			",pcd.COLUMN_ID" +
			",zdc.PARENTVIEWID" +
			",viewcol.ALIGNMENT" +
			",viewcol.THOUSANDSEPSYMBOL" +
			",viewcol.DECIMALPLACES" +
			",viewcol.SHOWSYMBOL" +
			",viewcol.DATEFORMAT" +
			",viewcol.SHOWNEGATIVESIGN" +
			",  " +
			"case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end" +
			",case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end" +
			",zdst.DISPLAYNAME" +
			", zdst.SQLTYPE" +
			",rcd.MAX_SIZE" +
			",zdc.TOBELISTED" +
			",null" +
			",viewcol.DECIMALSEPSYMBOL" +
			",viewcol.USERLOCALE" +
			",zdst2.ID" +
			",cd.COLUMN_ID" +
			",viewcol.ALTTEXT" +
			",zdc.FORMULA" +
			",relcolsub.ID" +
			",relcolsub.NAME" +
			",relcolsub.METADATA" +
			",rtd.TABLE_NAME" +
			",cdrelcol.COLUMN_NAME" +
			",cdrelcol.COLUMN_ID" +
			",fkd.FK_CONSTRAINT" +
			",viewcol.UNITS" +
			",zdbobjrelcol.TYPE" +
			",zdc.GEOROLE AS GEOROLE" +
			",zdc.LOOKUPINFO" +
			",zlsb.NAME " +
			",zdc.ISPIICOL" +
			",zdc.DATEFORMAT" +
			",zdc.SYNONYMS" +
			",zdc.DEFAULT_FUNCTION" +
			",zdc.COLUMN_PRIORITY" +
			",viewcol.VIEWID" +
			" from ZDBViewColumn viewcol" +
			" inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0" +
			" inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID" +
			" inner join ZDBView zdbview on zdbview.ID=viewcol.VIEWID" +
			" inner join ZDBDBObject zdbdbobj on zdbdbobj.ID=zdbview.ID" +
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
			" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE" +
			" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID" +
			" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID" +
			" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1" +
			" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID" +
			" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID" +
			" where zdbdbobj.DBID=1 and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))" +
			" order by viewcol.VIEWID asc,viewcol.VIEWINDEX asc";
    /**
     * Each int below is the zero-based position of an item in the select list of both queries, and
     * the String beside it is the key for the same item: table alias, underscore and column name,
     * or the SQL alias where one is given. Example: cd.COLUMN_ID is the first item, hence 0 and
     * key cd_COLUMN_ID; inserting a new item shifts every later position by one.
     */
    public static final int cd_COLUMN_ID = 0;
   public static final String cd_COLUMN_ID_KEY ="cd_COLUMN_ID"; 
    public static final int cd_COLUMN_NAME = 1;
   public static final String cd_COLUMN_NAME_KEY ="cd_COLUMN_NAME"; 
    public static final int cd_DISPLAY_NAME = 2;
   public static final String cd_DISPLAY_NAME_KEY ="cd_DISPLAY_NAME"; 
    /**
     * Non-null only when the column appears in PKDefinition; the left join leaves it null for
     * other columns.
     */
    public static final int pkDef_PK_COLUMN_ID = 3;
   public static final String pkDef_PK_COLUMN_ID_KEY ="pkDef_PK_COLUMN_ID"; 
    public static final int cd_GENERATOR_NAME = 4;
   public static final String cd_GENERATOR_NAME_KEY ="cd_GENERATOR_NAME"; 
    public static final int cd_ISNULLABLE = 5;
   public static final String cd_ISNULLABLE_KEY ="cd_ISNULLABLE"; 
    /**
     * Subtype name of the column itself, from the inner-joined zdst; zdst2_NAME at position 24 is
     * the subtype of the referred column instead.
     */
    public static final int zdst_NAME = 6;
   public static final String zdst_NAME_KEY ="zdst_NAME"; 
    /**
     * PCOL, PTABLE and RCOL take their keys from the SQL aliases: the column and table named by
     * the column's foreign-key reference, and the column named by REFERREDCOL; each is null when
     * its left join finds nothing.
     */
    public static final int PCOL = 7;
   public static final String PCOL_KEY ="PCOL"; 
    public static final int PTABLE = 8;
   public static final String PTABLE_KEY ="PTABLE"; 
    public static final int RCOL = 9;
   public static final String RCOL_KEY ="RCOL"; 
    public static final int viewcol_WIDTH = 10;
   public static final String viewcol_WIDTH_KEY ="viewcol_WIDTH"; 
    public static final int viewcol_VIEWINDEX = 11;
   public static final String viewcol_VIEWINDEX_KEY ="viewcol_VIEWINDEX"; 
    public static final int viewcol_VISIBLE = 12;
   public static final String viewcol_VISIBLE_KEY ="viewcol_VISIBLE"; 
    public static final int cd_DEFAULT_VALUE = 13;
   public static final String cd_DEFAULT_VALUE_KEY ="cd_DEFAULT_VALUE"; 
    public static final int viewcol_SORTORDER = 14;
   public static final String viewcol_SORTORDER_KEY ="viewcol_SORTORDER"; 
    public static final int viewcol_SORTINDEX = 15;
   public static final String viewcol_SORTINDEX_KEY ="viewcol_SORTINDEX"; 
    public static final int viewcol_GROUPED = 16;
   public static final String viewcol_GROUPED_KEY ="viewcol_GROUPED"; 
    /**
     * Never null in returned rows, since the inner join on zdst.ID = zdc.SUBTYPE drops any column
     * whose SUBTYPE finds no subtype row.
     */
    public static final int zdc_SUBTYPE = 17;
   public static final String zdc_SUBTYPE_KEY ="zdc_SUBTYPE"; 
    public static final int zdst_METADATA = 18;
   public static final String zdst_METADATA_KEY ="zdst_METADATA"; 
    public static final int zdc_DISP_FORMULA = 19;
   public static final String zdc_DISP_FORMULA_KEY ="zdc_DISP_FORMULA"; 
    public static final int zdc_DERV_FUNCTION = 20;
   public static final String zdc_DERV_FUNCTION_KEY ="zdc_DERV_FUNCTION"; 
    /**
     * The zdst2 items (21, 24 and 46) follow REFERREDCOL through ColumnDetails and ZDBColumn to
     * that column's subtype, so all three are null when REFERREDCOL is null or unmatched.
     */
    public static final int zdst2_METADATA = 21;
   public static final String zdst2_METADATA_KEY ="zdst2_METADATA"; 
    public static final int zdc_DERV_INDEX = 22;
   public static final String zdc_DERV_INDEX_KEY ="zdc_DERV_INDEX"; 
    public static final int viewcol_SECTION = 23;
   public static final String viewcol_SECTION_KEY ="viewcol_SECTION"; 
    public static final int zdst2_NAME = 24;
   public static final String zdst2_NAME_KEY ="zdst2_NAME"; 
    public static final int cd_MAX_SIZE = 25;
   public static final String cd_MAX_SIZE_KEY ="cd_MAX_SIZE"; 
    public static final int cd_COLUMN_DESC = 26;
   public static final String cd_COLUMN_DESC_KEY ="cd_COLUMN_DESC"; 
    public static final int zdc_CURRENCY_FORMAT = 27;
   public static final String zdc_CURRENCY_FORMAT_KEY ="zdc_CURRENCY_FORMAT"; 
    /**
     * Selected as the literal null, so this position is null in every row; the same holds for
     * null_JAVA_KEY at position 43.
     */
    public static final int className = 28;
   public static final String className_KEY ="className"; 
    /**
     * Id of the column that PCOL names; null when the column has no foreign-key row.
     */
    public static final int pcd_COLUMN_ID = 29;
   public static final String pcd_COLUMN_ID_KEY ="pcd_COLUMN_ID"; 
    public static final int zdc_PARENTVIEWID = 30;
   public static final String zdc_PARENTVIEWID_KEY ="zdc_PARENTVIEWID"; 
    public static final int viewcol_ALIGNMENT = 31;
   public static final String viewcol_ALIGNMENT_KEY ="viewcol_ALIGNMENT"; 
    public static final int viewcol_THOUSANDSEPSYMBOL = 32;
   public static final String viewcol_THOUSANDSEPSYMBOL_KEY ="viewcol_THOUSANDSEPSYMBOL"; 
    public static final int viewcol_DECIMALPLACES = 33;
   public static final String viewcol_DECIMALPLACES_KEY ="viewcol_DECIMALPLACES"; 
    public static final int viewcol_SHOWSYMBOL = 34;
   public static final String viewcol_SHOWSYMBOL_KEY ="viewcol_SHOWSYMBOL"; 
    /**
     * Date format stored on the view column; zdc_DATEFORMAT at 63 is the one stored on the column
     * itself, and the alias prefix in each key keeps the two apart.
     */
    public static final int viewcol_DATEFORMAT = 35;
   public static final String viewcol_DATEFORMAT_KEY ="viewcol_DATEFORMAT"; 
    public static final int viewcol_SHOWNEGATIVESIGN = 36;
   public static final String viewcol_SHOWNEGATIVESIGN_KEY ="viewcol_SHOWNEGATIVESIGN"; 
    /**
     * Holds the first CASE item: the display name of the object owning the foreign-key parent
     * table when there is one, otherwise that of the object owning the relation partner's table,
     * otherwise null. Example: a column with no foreign key but a matched partner column gets the
     * partner owner's name.
     */
    public static final int LENGTHY_COL1 = 37;
   public static final String LENGTHY_COL1_KEY ="LENGTHY_COL1"; 
    /**
     * Second CASE item, built the same way from rcd.DISPLAY_NAME falling back to the partner
     * column's display name; its key repeats the whole expression because the item has no alias.
     */
    public static final int case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end = 38;
   public static final String case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end_KEY ="case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end"; 
    public static final int zdst_DISPLAYNAME = 39;
   public static final String zdst_DISPLAYNAME_KEY ="zdst_DISPLAYNAME"; 
    public static final int zdst_SQLTYPE = 40;
   public static final String zdst_SQLTYPE_KEY ="zdst_SQLTYPE"; 
    public static final int rcd_MAX_SIZE = 41;
   public static final String rcd_MAX_SIZE_KEY ="rcd_MAX_SIZE"; 
    public static final int zdc_TOBELISTED = 42;
   public static final String zdc_TOBELISTED_KEY ="zdc_TOBELISTED"; 
    public static final int null_JAVA_KEY = 43;
   public static final String null_JAVA_KEY_KEY ="null_JAVA_KEY"; 
    public static final int viewcol_DECIMALSEPSYMBOL = 44;
   public static final String viewcol_DECIMALSEPSYMBOL_KEY ="viewcol_DECIMALSEPSYMBOL"; 
    public static final int viewcol_USERLOCALE = 45;
   public static final String viewcol_USERLOCALE_KEY ="viewcol_USERLOCALE"; 
    public static final int zdst2_ID = 46;
   public static final String zdst2_ID_KEY ="zdst2_ID"; 
    /**
     * Second selection of cd.COLUMN_ID, so it always equals the value at position 0; the separate
     * name lets both positions be addressed.
     */
    public static final int cd_COLUMN_ID_3 = 47;
   public static final String cd_COLUMN_ID_3_KEY ="cd_COLUMN_ID_3"; 
    public static final int viewcol_ALTTEXT = 48;
   public static final String viewcol_ALTTEXT_KEY ="viewcol_ALTTEXT"; 
    public static final int zdc_FORMULA = 49;
   public static final String zdc_FORMULA_KEY ="zdc_FORMULA"; 
    /**
     * The relcolsub items, rtd_TABLE_NAME and the cdrelcol items describe the partner column found
     * through the relation joins, and are null for any row the relation branch did not match.
     */
    public static final int relcolsub_ID = 50;
   public static final String relcolsub_ID_KEY ="relcolsub_ID"; 
    public static final int relcolsub_NAME = 51;
   public static final String relcolsub_NAME_KEY ="relcolsub_NAME"; 
    public static final int relcolsub_METADATA = 52;
   public static final String relcolsub_METADATA_KEY ="relcolsub_METADATA"; 
    public static final int rtd_TABLE_NAME = 53;
   public static final String rtd_TABLE_NAME_KEY ="rtd_TABLE_NAME"; 
    public static final int cdrelcol_COLUMN_NAME = 54;
   public static final String cdrelcol_COLUMN_NAME_KEY ="cdrelcol_COLUMN_NAME"; 
    public static final int cdrelcol_COLUMN_ID = 55;
   public static final String cdrelcol_COLUMN_ID_KEY ="cdrelcol_COLUMN_ID"; 
    /**
     * Constraint name from FKDefinition for the column's foreign-key row, or null when it has
     * none.
     */
    public static final int fkd_FK_CONSTRAINT = 56;
   public static final String fkd_FK_CONSTRAINT_KEY ="fkd_FK_CONSTRAINT"; 
    public static final int viewcol_UNITS = 57;
   public static final String viewcol_UNITS_KEY ="viewcol_UNITS"; 
    public static final int zdbobjrelcol_TYPE = 58;
   public static final String zdbobjrelcol_TYPE_KEY ="zdbobjrelcol_TYPE"; 
    /**
     * Key is the bare alias because the query gives this item AS GEOROLE.
     */
    public static final int GEOROLE = 59;
   public static final String GEOROLE_KEY ="GEOROLE"; 
    /**
     * The WHERE clause admits a row in one of two ways, and this value with zdc_SUBTYPE picks
     * which. If LOOKUPINFO is null or not 20 and SUBTYPE is not 20, the row passes once DBID
     * matches. Otherwise the relation joins must have found the column in ZDBRelColInfo and a
     * partner column on the parent table, with the partner column and its object both at STATUS 1.
     * The ZDBTableRelInfo join only matches when LOOKUPINFO is 20, so a column with SUBTYPE 20 and
     * any other LOOKUPINFO is never returned.
     */
    public static final int zdc_LOOKUPINFO = 60;
   public static final String zdc_LOOKUPINFO_KEY ="zdc_LOOKUPINFO"; 
    /**
     * Name of the subtype whose id equals LOOKUPINFO, null when LOOKUPINFO is null or matches no
     * subtype.
     */
    public static final int zlsb_NAME = 61;
   public static final String zlsb_NAME_KEY ="zlsb_NAME"; 
    public static final int zdc_ISPIICOL = 62;
   public static final String zdc_ISPIICOL_KEY ="zdc_ISPIICOL"; 
    public static final int zdc_DATEFORMAT = 63;
   public static final String zdc_DATEFORMAT_KEY ="zdc_DATEFORMAT"; 
    public static final int zdc_SYNONYMS = 64;
   public static final String zdc_SYNONYMS_KEY ="zdc_SYNONYMS"; 
    public static final int zdc_DEFAULT_FUNCTION = 65;
   public static final String zdc_DEFAULT_FUNCTION_KEY ="zdc_DEFAULT_FUNCTION"; 
    public static final int zdc_COLUMN_PRIORITY = 66;
   public static final String zdc_COLUMN_PRIORITY_KEY ="zdc_COLUMN_PRIORITY"; 
    /**
     * Last item and first sort key; consecutive rows with the same value here belong to one view,
     * in VIEWINDEX order.
     */
    public static final int viewcol_VIEWID = 67;
   public static final String viewcol_VIEWID_KEY ="viewcol_VIEWID"; 
    /**
     * Names the bind argument of TEMPLATE_QUERY; DBID and DBID_TYPE match the name and type inside
     * the ${DBID:LONG} placeholder.
     */
    public static class ARGS {

        public static final String DBID = "DBID";

public static final String  DBID_TYPE = "LONG";
    }

}
