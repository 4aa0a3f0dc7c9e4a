/*
 * Holds, as static constants only, one SQL query that lists the columns of a single view. For each
 * column it returns the column's details, subtype, foreign-key, lookup-relation and
 * display-formatting settings, along with the names and types of the two arguments that fill the
 * query's placeholders. Each select item gets a pair of constants: an int holding its zero-based
 * position in the select list, and a String key derived from its alias or expression. The
 * positions stay correct only while the select list keeps its order, so the SQL and the index
 * constants must change together. DUMMY_QUERY repeats the same SQL with fixed values in place of
 * the placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Has no methods or instance state, so nothing here runs the query or binds its arguments.
 */
public class ZDBVIEWCOLUMNS
{
	public static final String QUERY_NAME="ZDBViewColumns";
	/**
	 * Starts from the ZDBViewColumn rows of one view and inner-joins the column, its ColumnDetails
	 * and its subtype. A view column drops out when its ZDBColumn has STATUS 0 or when either of
	 * those rows is missing. The remaining tables are left-joined, so an absent foreign key,
	 * referred column or relation gives nulls. The chain ri, relcolchild, rl, zdbrelcol, cdrelcol
	 * finds the other columns of an active relation on the child table. Since rl matches every
	 * other column of that relation, a relation with several such columns yields several rows for
	 * one view column.
	 */
	public static final String TEMPLATE_QUERY="select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END,viewcol.SHOWNEGATIVESIGN, "+
						" case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,"+
						"case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,"+
						"viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,"+
						"viewcol.ALTTEXT,zdc.FORMULA,"+
						"relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY, viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZE"+
						" from ZDBViewColumn viewcol"+
						" inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0"+
						" inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID"+
						" left  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_ID"+
						" left  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID"+
						" left join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID"+
						" left  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID"+
						" left  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"+
						" left  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"+
						" inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE"+
						" left join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFO"+
						" left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID"+
						" left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE"+
						" left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID"+
						" left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID"+
						" left join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1"+
						" left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"+
						" left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID"+
						" left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1"+
						" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE "+
						"left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
						" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
						" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
						" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID"+
						" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID"+

						" where viewcol.VIEWID=${OBJID:LONG} and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) ${DYNAMICFORMULACONDITION:STRING_CRITERIA} order by viewcol.VIEWINDEX asc";
	/**
	 * Same text as TEMPLATE_QUERY, with VIEWID fixed to 1 and the dynamic condition replaced by
	 * and 1=1, so an edit to either query must be copied to the other. In both, the where clause
	 * keeps a column whose LOOKUPINFO is null or not 20 and whose SUBTYPE is not 20; any other
	 * column needs the relation chain to have matched. Because ri joins only when LOOKUPINFO is
	 * 20, a column with SUBTYPE 20 and LOOKUPINFO null always finds relcolchild null and is left
	 * out.
	 */
	public static final String DUMMY_QUERY="select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,CASE zdst.SQLTYPE WHEN 93 THEN viewcol.DATEFORMAT ELSE null END,viewcol.SHOWNEGATIVESIGN, "+
						" case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,"+
						"case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,"+
						"viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,"+
						"viewcol.ALTTEXT,zdc.FORMULA,"+
						"relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY, viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZE"+
						" from ZDBViewColumn viewcol"+
						" inner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0"+
						" inner join ColumnDetails cd on cd.COLUMN_ID=zdc.ID"+
						" left  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_ID"+
						" left  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID"+
						" left join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_ID"+
						" left  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID"+
						" left  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_ID"+
						" left  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOL"+
						" inner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPE"+
						" left join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFO"+
						" left join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_ID"+
						" left join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPE"+
						" left join ZDBTable zdbt on zdbt.ID = ptd.TABLE_ID"+
						" left join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJID"+
						" left join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1"+
						" left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID"+
						" left join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnID"+
						" left join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1"+
						" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE "+
						"left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
						" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
						" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
						" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID"+
						" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID"+

						" where viewcol.VIEWID=1 and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) and 1=1 order by viewcol.VIEWINDEX asc";

	/**
	 * Positions count from 0 in select-list order: cd_COLUMN_ID is the first item and
	 * viewcol_IS_USR_DEF_IMG_SIZE, at 71, is the last of 72. JDBC ResultSet getters count from 1,
	 * so reading through them would take the position plus one.
	 */
	public static final int cd_COLUMN_ID=0;
	/**
	 * Each key joins the table alias and column name with an underscore, so cd.COLUMN_ID becomes
	 * cd_COLUMN_ID; items that carry an SQL alias use the alias alone, as PCOL, PTABLE, RCOL,
	 * className and GEOROLE show.
	 */
	public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
	public static final int cd_COLUMN_NAME=1;
	public static final String cd_COLUMN_NAME_KEY="cd_COLUMN_NAME";
	public static final int cd_DISPLAY_NAME=2;
	public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
	public static final int pkDef_PK_COLUMN_ID=3;
	public static final String pkDef_PK_COLUMN_ID_KEY="pkDef_PK_COLUMN_ID";
	public static final int cd_GENERATOR_NAME=4;
	public static final String cd_GENERATOR_NAME_KEY="cd_GENERATOR_NAME";
	public static final int cd_ISNULLABLE=5;
	public static final String cd_ISNULLABLE_KEY="cd_ISNULLABLE";
	public static final int zdst_NAME=6;
	public static final String zdst_NAME_KEY="zdst_NAME";
	/**
	 * Positions 7 to 9 are the items aliased PCOL, PTABLE and RCOL: the referenced column and
	 * table of a foreign key on this column, and the column named by zdc.REFERREDCOL. Each is null
	 * when its left join finds nothing.
	 */
	public static final int PCOL=7;
	public static final String PCOL_KEY="PCOL";
	public static final int PTABLE=8;
	public static final String PTABLE_KEY="PTABLE";
	public static final int RCOL=9;
	public static final String RCOL_KEY="RCOL";
	public static final int viewcol_WIDTH=10;
	public static final String viewcol_WIDTH_KEY="viewcol_WIDTH";
	public static final int viewcol_VIEWINDEX=11;
	public static final String viewcol_VIEWINDEX_KEY="viewcol_VIEWINDEX";
	public static final int viewcol_VISIBLE=12;
	public static final String viewcol_VISIBLE_KEY="viewcol_VISIBLE";
	public static final int cd_DEFAULT_VALUE=13;
	public static final String cd_DEFAULT_VALUE_KEY="cd_DEFAULT_VALUE";
	public static final int viewcol_SORTORDER=14;
	public static final String viewcol_SORTORDER_KEY="viewcol_SORTORDER";
	public static final int viewcol_SORTINDEX=15;
	public static final String viewcol_SORTINDEX_KEY="viewcol_SORTINDEX";
	public static final int viewcol_GROUPED=16;
	public static final String viewcol_GROUPED_KEY="viewcol_GROUPED";
	public static final int zdc_SUBTYPE=17;
	public static final String zdc_SUBTYPE_KEY="zdc_SUBTYPE";
	public static final int zdst_METADATA=18;
	public static final String zdst_METADATA_KEY="zdst_METADATA";
	public static final int zdc_DISP_FORMULA=19;
	public static final String zdc_DISP_FORMULA_KEY="zdc_DISP_FORMULA";
	public static final int zdc_DERV_FUNCTION=20;
	public static final String zdc_DERV_FUNCTION_KEY="zdc_DERV_FUNCTION";
	public static final int zdst2_METADATA=21;
	public static final String zdst2_METADATA_KEY="zdst2_METADATA";
	public static final int zdc_DERV_INDEX=22;
	public static final String zdc_DERV_INDEX_KEY="zdc_DERV_INDEX";
	public static final int viewcol_SECTION=23;
	public static final String viewcol_SECTION_KEY="viewcol_SECTION";
	public static final int zdst2_NAME=24;
	public static final String zdst2_NAME_KEY="zdst2_NAME";
	public static final int cd_MAX_SIZE=25;
	public static final String cd_MAX_SIZE_KEY="cd_MAX_SIZE";
	public static final int cd_COLUMN_DESC=26;
	public static final String cd_COLUMN_DESC_KEY="cd_COLUMN_DESC";
	public static final int zdc_CURRENCY_FORMAT=27;
	public static final String zdc_CURRENCY_FORMAT_KEY="zdc_CURRENCY_FORMAT";
	/**
	 * Position 28 is the literal null selected as className, so every row holds null here.
	 */
	public static final int className=28;
	public static final String className_KEY="className";
	public static final int pcd_COLUMN_ID=29;
	public static final String pcd_COLUMN_ID_KEY="pcd_COLUMN_ID";
	public static final int zdc_PARENTVIEWID=30;
	public static final String zdc_PARENTVIEWID_KEY="zdc_PARENTVIEWID";
	public static final int viewcol_ALIGNMENT=31;
	public static final String viewcol_ALIGNMENT_KEY="viewcol_ALIGNMENT";
	public static final int viewcol_THOUSANDSEPSYMBOL=32;
	public static final String viewcol_THOUSANDSEPSYMBOL_KEY="viewcol_THOUSANDSEPSYMBOL";
	public static final int viewcol_DECIMALPLACES=33;
	public static final String viewcol_DECIMALPLACES_KEY="viewcol_DECIMALPLACES";
	public static final int viewcol_SHOWSYMBOL=34;
	public static final String viewcol_SHOWSYMBOL_KEY="viewcol_SHOWSYMBOL";
	/**
	 * Expression items keep their SQL text, with spaces and dots turned into underscores. This one
	 * carries viewcol.DATEFORMAT only when the subtype's SQLTYPE is 93 and null for any other
	 * type, while position 63 gives zdc.DATEFORMAT regardless of type.
	 */
	public static final int CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END=35;
	public static final String CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END_KEY="CASE_zdst_SQLTYPE_WHEN_93_THEN_viewcol_DATEFORMAT_ELSE_null_END";
	public static final int viewcol_SHOWNEGATIVESIGN=36;
	public static final String viewcol_SHOWNEGATIVESIGN_KEY="viewcol_SHOWNEGATIVESIGN";
	/**
	 * Position 37 is the first case expression: the display name of the database object behind the
	 * foreign key's parent table, or, when that is null, the one behind the relation's parent
	 * table. It is keyed by this short name rather than by its expression text.
	 */
	public static final int LENGTHY_COL1=37;
	public static final String LENGTHY_COL1_KEY="LENGTHY_COL1";
	/**
	 * Position 38 falls back the same way: the referred column's display name, or else the related
	 * parent column's display name.
	 */
	public static final int case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end=38;
	public static final String case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end_KEY="case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end";
	public static final int zdst_DISPLAYNAME=39;
	public static final String zdst_DISPLAYNAME_KEY="zdst_DISPLAYNAME";
	public static final int zdst_SQLTYPE=40;
	public static final String zdst_SQLTYPE_KEY="zdst_SQLTYPE";
	public static final int rcd_MAX_SIZE=41;
	public static final String rcd_MAX_SIZE_KEY="rcd_MAX_SIZE";
	public static final int zdc_TOBELISTED=42;
	public static final String zdc_TOBELISTED_KEY="zdc_TOBELISTED";
	/**
	 * Position 43 is an unaliased literal null, so its value is null in each row and its key gets
	 * a fixed name in place of an alias.
	 */
	public static final int null_JAVA_KEY=43;
	public static final String null_JAVA_KEY_KEY="null_JAVA_KEY";
	public static final int viewcol_DECIMALSEPSYMBOL=44;
	public static final String viewcol_DECIMALSEPSYMBOL_KEY="viewcol_DECIMALSEPSYMBOL";
	public static final int viewcol_USERLOCALE=45;
	public static final String viewcol_USERLOCALE_KEY="viewcol_USERLOCALE";
	public static final int zdst2_ID=46;
	public static final String zdst2_ID_KEY="zdst2_ID";
	/**
	 * Position 47 selects cd.COLUMN_ID a second time and so always equals position 0; the _3
	 * suffix keeps its key distinct from cd_COLUMN_ID_KEY.
	 */
	public static final int cd_COLUMN_ID_3=47;
	public static final String cd_COLUMN_ID_3_KEY="cd_COLUMN_ID_3";
	public static final int viewcol_ALTTEXT=48;
	public static final String viewcol_ALTTEXT_KEY="viewcol_ALTTEXT";
	public static final int zdc_FORMULA=49;
	public static final String zdc_FORMULA_KEY="zdc_FORMULA";
	/**
	 * Positions 50 to 55 come from the subtype, table and details of the related parent column.
	 * They are null unless the column has LOOKUPINFO 20 and an active relation matched.
	 */
	public static final int relcolsub_ID=50;
	public static final String relcolsub_ID_KEY="relcolsub_ID";
	public static final int relcolsub_NAME=51;
	public static final String relcolsub_NAME_KEY="relcolsub_NAME";
	public static final int relcolsub_METADATA=52;
	public static final String relcolsub_METADATA_KEY="relcolsub_METADATA";
	public static final int rtd_TABLE_NAME=53;
	public static final String rtd_TABLE_NAME_KEY="rtd_TABLE_NAME";
	public static final int cdrelcol_COLUMN_NAME=54;
	public static final String cdrelcol_COLUMN_NAME_KEY="cdrelcol_COLUMN_NAME";
	public static final int cdrelcol_COLUMN_ID=55;
	public static final String cdrelcol_COLUMN_ID_KEY="cdrelcol_COLUMN_ID";
	/**
	 * Reached through FKColumnDefinition, so it is null for a column that is not the local column
	 * of a foreign key.
	 */
	public static final int fkd_FK_CONSTRAINT=56;
	public static final String fkd_FK_CONSTRAINT_KEY="fkd_FK_CONSTRAINT";
	public static final int viewcol_UNITS=57;
	public static final String viewcol_UNITS_KEY="viewcol_UNITS";
	/**
	 * Filled only when the related parent table's object has STATUS 1.
	 */
	public static final int zdbobjrelcol_TYPE=58;
	public static final String zdbobjrelcol_TYPE_KEY="zdbobjrelcol_TYPE";
	/**
	 * GEOROLE is aliased in the SQL, so its key has no table prefix.
	 */
	public static final int GEOROLE=59;
	public static final String GEOROLE_KEY="GEOROLE";
	public static final int zdc_LOOKUPINFO=60;
	public static final String zdc_LOOKUPINFO_KEY="zdc_LOOKUPINFO";
	public static final int zlsb_NAME=61;
	public static final String zlsb_NAME_KEY="zlsb_NAME";
	public static final int zdc_ISPIICOL=62;
	public static final String zdc_ISPIICOL_KEY="zdc_ISPIICOL";
	public static final int zdc_DATEFORMAT=63;
	public static final String zdc_DATEFORMAT_KEY="zdc_DATEFORMAT";
	public static final int zdc_SYNONYMS=64;
	public static final String zdc_SYNONYMS_KEY="zdc_SYNONYMS";
	public static final int zdc_DEFAULT_FUNCTION=65;
	public static final String zdc_DEFAULT_FUNCTION_KEY="zdc_DEFAULT_FUNCTION";
	public static final int zdc_COLUMN_PRIORITY=66;
	public static final String zdc_COLUMN_PRIORITY_KEY="zdc_COLUMN_PRIORITY";
	/**
	 * Always equals the OBJID bound into the template, since the where clause fixes viewcol.VIEWID
	 * to it.
	 */
	public static final int viewcol_VIEWID=67;
	public static final String viewcol_VIEWID_KEY="viewcol_VIEWID";
	public static final int viewcol_DISPLAY_URL_AS=68;
	public static final String viewcol_DISPLAY_URL_AS_KEY="viewcol_DISPLAY_URL_AS";
	public static final int viewcol_IMG_HEIGHT=69;
	public static final String viewcol_IMG_HEIGHT_KEY="viewcol_IMG_HEIGHT";
	public static final int viewcol_IMG_WIDTH=70;
	public static final String viewcol_IMG_WIDTH_KEY="viewcol_IMG_WIDTH";
	/**
	 * Last position, 71; a new select item appended to the query would take 72.
	 */
	public static final int viewcol_IS_USR_DEF_IMG_SIZE=71;
	public static final String viewcol_IS_USR_DEF_IMG_SIZE_KEY="viewcol_IS_USR_DEF_IMG_SIZE";
	/**
	 * Names and value types of the placeholders in TEMPLATE_QUERY, which appear there as
	 * ${NAME:TYPE}.
	 */
	public static class ARGS
	{
		/**
		 * OBJID is compared with viewcol.VIEWID, so it chooses which view's columns come back.
		 */
		public static final String OBJID="OBJID";
		public static final String OBJID_TYPE="LONG";
		/**
		 * DYNAMICFORMULACONDITION is pasted as text right after the closing parenthesis of the
		 * where condition and before order by. A non-empty value therefore has to begin with a
		 * connective such as and for the SQL to stay valid.
		 */
		public static final String DYNAMICFORMULACONDITION="DYNAMICFORMULACONDITION";
		public static final String DYNAMICFORMULACONDITION_TYPE="STRING";
	}
}
