/*
 * Holds everything needed to run one named SQL query. For a list of view ids, the query fetches
 * every column shown in those views, with its definition, key links, subtype metadata and
 * lookup-relation details. The OBJIDS placeholder in TEMPLATE_QUERY takes a number array. Each int
 * constant is the zero-based position of one select expression, and each _KEY string names that
 * value in a data map, so the constants must stay in the same order as the select list. Rows come
 * back grouped by view id and ordered by view index within each view.
 */
package com.zoho.reports.sql.constants;

/**
* This class contains the constants related to the below mentioned SQL query and the variables used in it<br>
* <br>
* SQL <code><pre>
* select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,viewcol.DATEFORMAT,viewcol.SHOWNEGATIVESIGN,  case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME ,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY,viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZEfrom ZDBViewColumn viewcolinner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0inner join ColumnDetails cd on cd.COLUMN_ID=zdc.IDleft  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_IDleft  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_IDleft join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_IDleft  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_IDleft  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLinner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPEleft join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFOleft join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_IDleft join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLEleft join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.IDleft join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_IDwhere viewcol.VIEWID IN (${OBJIDS:NUMBER_ARRAY}) and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) order by viewcol.VIEWID asc, viewcol.VIEWINDEX asc
* </pre></code>
* <br>
*/
public class ZDBVIEWCOLUMNSFOROBJIDS
{


/**
*<p> Name of the SQL Query
*<br>
*/
public static final String QUERY_NAME = "ZDBViewColumnsForOBJIDS";

/**
* <p>Arguments associated to the SQL query which will be used for framing&nbsp;&nbsp;
* prepared query.<br>
*/
public static class ARGS
{
	///For OBJIDS///
	public static final String OBJIDS = "OBJIDS";
	/**
	 * OBJIDS and this type together spell the placeholder ${OBJIDS:NUMBER_ARRAY} in
	 * TEMPLATE_QUERY, so renaming either one here without editing the template leaves the
	 * placeholder unmatched. The ids fill the IN list that restricts viewcol.VIEWID.
	 */
	public static final String OBJIDS_TYPE = "NUMBER_ARRAY";

}

///TEMPLATE QUERY TO CONSTRUCT THE PREPARED STATEMENT///
/**
 *
 * Query String - <code><pre>{@code 
select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,viewcol.DATEFORMAT,viewcol.SHOWNEGATIVESIGN,  case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME ,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY,viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZEfrom ZDBViewColumn viewcolinner join ZDBColumn zdc on zdc.ID=viewcol.COLUMNID and zdc.STATUS != 0inner join ColumnDetails cd on cd.COLUMN_ID=zdc.IDleft  join PKDefinition pkDef on pkDef.PK_COLUMN_ID = cd.COLUMN_IDleft  join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_IDleft join FKDefinition fkd on fkd.FK_CONSTRAINT_ID=fkcd.FK_CONSTRAINT_IDleft  join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_IDleft  join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft  join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLinner join ZDBSubType zdst on zdst.ID = zdc.SUBTYPEleft join ZDBSubType zlsb on zlsb.ID = zdc.LOOKUPINFOleft join ZDBColumn zdc2 on zdc2.ID=rcd.COLUMN_IDleft join ZDBSubType zdst2 on zdst2.ID = zdc2.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo ri on cd.TABLE_ID=ri.CHILD_TABLE and zdc.LOOKUPINFO = 20 and ri.STATUS = 1left join ZDBRelColInfo relcolchild on ri.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo rl on relcolchild.RelationID=rl.RelationID and rl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= rl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLEleft join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.IDleft join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_IDwhere viewcol.VIEWID IN (${OBJIDS:NUMBER_ARRAY}) and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) order by viewcol.VIEWID asc, viewcol.VIEWINDEX asc
}</pre>
</code>
*
*/
	public static final String TEMPLATE_QUERY =
	"select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,viewcol.DATEFORMAT,viewcol.SHOWNEGATIVESIGN, "+
			" case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME ,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY,viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZE"+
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
			" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE"+
			" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
			" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
			" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
			" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID"+
			" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID"+
			" where viewcol.VIEWID IN (${OBJIDS:NUMBER_ARRAY}) and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) order by viewcol.VIEWID asc, viewcol.VIEWINDEX asc"; //No I18N

	/**
	 * Same select, joins, filter and ordering as TEMPLATE_QUERY, except that the OBJIDS
	 * placeholder is already replaced by the literal ids 1, 2 and 3, so it runs without binding
	 * any argument. Any change to TEMPLATE_QUERY must be copied here to keep the two in step.
	 */
	public static final String DUMMY_QUERY =
	"select cd.COLUMN_ID,cd.COLUMN_NAME,cd.DISPLAY_NAME,pkDef.PK_COLUMN_ID, cd.GENERATOR_NAME, cd.ISNULLABLE,zdst.NAME,pcd.COLUMN_NAME PCOL,ptd.TABLE_NAME PTABLE,rcd.COLUMN_NAME RCOL,viewcol.WIDTH,viewcol.VIEWINDEX,viewcol.VISIBLE,cd.DEFAULT_VALUE,viewcol.SORTORDER,viewcol.SORTINDEX,viewcol.GROUPED,zdc.SUBTYPE,zdst.METADATA,zdc.DISP_FORMULA,zdc.DERV_FUNCTION ,zdst2.METADATA,zdc.DERV_INDEX,viewcol.SECTION,zdst2.NAME,cd.MAX_SIZE,cd.COLUMN_DESC,zdc.CURRENCY_FORMAT,null className,pcd.COLUMN_ID,zdc.PARENTVIEWID,viewcol.ALIGNMENT,viewcol.THOUSANDSEPSYMBOL,viewcol.DECIMALPLACES,viewcol.SHOWSYMBOL,viewcol.DATEFORMAT,viewcol.SHOWNEGATIVESIGN, "+
			" case when dbobj.DISPLAYNAME IS NOT NULL then dbobj.DISPLAYNAME else zdbobjrelcol.DISPLAYNAME end,case when rcd.DISPLAY_NAME IS NOT NULL then rcd.DISPLAY_NAME else cdrelcol.DISPLAY_NAME end,zdst.DISPLAYNAME, zdst.SQLTYPE,rcd.MAX_SIZE,zdc.TOBELISTED,null,viewcol.DECIMALSEPSYMBOL,viewcol.USERLOCALE,zdst2.ID,cd.COLUMN_ID,viewcol.ALTTEXT,zdc.FORMULA,relcolsub.ID,relcolsub.NAME,relcolsub.METADATA,rtd.TABLE_NAME,cdrelcol.COLUMN_NAME,cdrelcol.COLUMN_ID,fkd.FK_CONSTRAINT,viewcol.UNITS,zdbobjrelcol.TYPE,zdc.GEOROLE AS GEOROLE,zdc.LOOKUPINFO,zlsb.NAME ,zdc.ISPIICOL,zdc.DATEFORMAT,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITY,viewcol.VIEWID,viewcol.DISPLAY_URL_AS,viewcol.IMG_HEIGHT,viewcol.IMG_WIDTH,viewcol.IS_USR_DEF_IMG_SIZE"+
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
			" left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=ri.PARENT_TABLE"+
			" left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID"+
			" left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID"+
			" left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1"+
			" left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID"+
			" left join TableDetails rtd on rtd.TABLE_ID = cdrelcol.TABLE_ID"+
			" where viewcol.VIEWID IN (1,2,3) and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) and (zdc.SUBTYPE !=20)) OR ((zdc.LOOKUPINFO=20 OR zdc.SUBTYPE=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1)) order by viewcol.VIEWID asc, viewcol.VIEWINDEX asc"; //No I18N

///<p> Constants to hold column indices of the Query and String values of the respective keys in the data map.


		public static final int cd_COLUMN_ID = 0;
		/**
		 * Index 0 is cd.COLUMN_ID. Because cd is inner joined on cd.COLUMN_ID = zdc.ID and zdc on
		 * zdc.ID = viewcol.COLUMNID, it always equals the view column's COLUMNID. Each key is the
		 * table alias and column name joined by an underscore, or the SQL alias where the
		 * expression has one.
		 */
		public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	 //No I18N

		public static final int cd_COLUMN_NAME = 1;
		/**
		 * Index 1 comes from the inner-joined ColumnDetails row, so a view column with no
		 * ColumnDetails entry yields no row at all rather than a null here.
		 */
		public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	 //No I18N

		public static final int cd_DISPLAY_NAME = 2;
		/**
		 * Index 2 is the column's own display name; the referred column's display name is the
		 * separate expression at index 38.
		 */
		public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	 //No I18N

		public static final int pkDef_PK_COLUMN_ID = 3;
		/**
		 * Index 3 is non-null only when PKDefinition lists this column as a primary-key column;
		 * otherwise the left join leaves it null, so a null test tells key columns apart.
		 */
		public static final String pkDef_PK_COLUMN_ID_KEY = "pkDef_PK_COLUMN_ID";
	 //No I18N

		public static final int cd_GENERATOR_NAME = 4;
		/**
		 * Index 4, read straight from ColumnDetails with no join logic.
		 */
		public static final String cd_GENERATOR_NAME_KEY = "cd_GENERATOR_NAME";
	 //No I18N

		public static final int cd_ISNULLABLE = 5;
		/**
		 * Index 5, the nullability flag stored in ColumnDetails.
		 */
		public static final String cd_ISNULLABLE_KEY = "cd_ISNULLABLE";
	 //No I18N

		public static final int zdst_NAME = 6;
		/**
		 * Index 6 is the name of the column's subtype. zdst is an inner join on zdc.SUBTYPE, so a
		 * column whose subtype id has no ZDBSubType row is dropped from the result.
		 */
		public static final String zdst_NAME_KEY = "zdst_NAME";
	 //No I18N

		public static final int PCOL = 7;
		/**
		 * Index 7 uses the SQL alias PCOL, hence no table prefix in the key. It holds the name of
		 * the column the foreign key points at and is null when FKColumnDefinition has no entry
		 * for this column. A column with several FKColumnDefinition entries yields one row per
		 * entry.
		 */
		public static final String PCOL_KEY = "PCOL";
	 //No I18N

		public static final int PTABLE = 8;
		/**
		 * Index 8, alias PTABLE, is the table that owns the PCOL column, found through
		 * pcd.TABLE_ID; it is null whenever PCOL's row is missing.
		 */
		public static final String PTABLE_KEY = "PTABLE";
	 //No I18N

		public static final int RCOL = 9;
		/**
		 * Index 9, alias RCOL, is the name of the column whose id is stored in zdc.REFERREDCOL; it
		 * is null when that id is null or matches no ColumnDetails row.
		 */
		public static final String RCOL_KEY = "RCOL";
	 //No I18N

		public static final int viewcol_WIDTH = 10;
		/**
		 * Index 10 starts the per-view settings taken from ZDBViewColumn, so the same column can
		 * carry different values in different views.
		 */
		public static final String viewcol_WIDTH_KEY = "viewcol_WIDTH";
	 //No I18N

		public static final int viewcol_VIEWINDEX = 11;
		/**
		 * Index 11 is the second sort key: within one view id, rows ascend by this value, so
		 * stored indexes 3, 1, 2 come back as 1, 2, 3.
		 */
		public static final String viewcol_VIEWINDEX_KEY = "viewcol_VIEWINDEX";
	 //No I18N

		public static final int viewcol_VISIBLE = 12;
		/**
		 * Index 12 is view-level visibility; hidden columns are still returned, since the filter
		 * does not test it.
		 */
		public static final String viewcol_VISIBLE_KEY = "viewcol_VISIBLE";
	 //No I18N

		public static final int cd_DEFAULT_VALUE = 13;
		/**
		 * Index 13 comes from ColumnDetails, unlike the neighbouring view settings.
		 */
		public static final String cd_DEFAULT_VALUE_KEY = "cd_DEFAULT_VALUE";
	 //No I18N

		public static final int viewcol_SORTORDER = 14;
		/**
		 * Index 14 is a stored sort setting of the view; it has no effect on the query's own
		 * ordering, which uses only VIEWID and VIEWINDEX.
		 */
		public static final String viewcol_SORTORDER_KEY = "viewcol_SORTORDER";
	 //No I18N

		public static final int viewcol_SORTINDEX = 15;
		/**
		 * Index 15, paired with index 14 as the column's stored sort settings within the view.
		 */
		public static final String viewcol_SORTINDEX_KEY = "viewcol_SORTINDEX";
	 //No I18N

		public static final int viewcol_GROUPED = 16;
		/**
		 * Index 16, read from the view column row.
		 */
		public static final String viewcol_GROUPED_KEY = "viewcol_GROUPED";
	 //No I18N

		public static final int zdc_SUBTYPE = 17;
		/**
		 * Index 17 feeds the filter. A value of 20 here admits the row only through the lookup
		 * branch, which also demands a live related column. Any other value passes the first
		 * branch when LOOKUPINFO is null or not 20.
		 */
		public static final String zdc_SUBTYPE_KEY = "zdc_SUBTYPE";
	 //No I18N

		public static final int zdst_METADATA = 18;
		/**
		 * Index 18 is the metadata of the column's own subtype; index 21 is the referred column's
		 * subtype metadata.
		 */
		public static final String zdst_METADATA_KEY = "zdst_METADATA";
	 //No I18N

		public static final int zdc_DISP_FORMULA = 19;
		/**
		 * Index 19 is stored on ZDBColumn alongside FORMULA at index 49; both are passed through
		 * unchanged.
		 */
		public static final String zdc_DISP_FORMULA_KEY = "zdc_DISP_FORMULA";
	 //No I18N

		public static final int zdc_DERV_FUNCTION = 20;
		/**
		 * Index 20, read with DERV_INDEX at index 22 from the same ZDBColumn row.
		 */
		public static final String zdc_DERV_FUNCTION_KEY = "zdc_DERV_FUNCTION";
	 //No I18N

		public static final int zdst2_METADATA = 21;
		/**
		 * Index 21 comes from the referred column's subtype through the chain zdc.REFERREDCOL to
		 * rcd, then zdc2, then zdst2. A break anywhere in that chain of left joins makes indices
		 * 21, 24 and 46 null together.
		 */
		public static final String zdst2_METADATA_KEY = "zdst2_METADATA";
	 //No I18N

		public static final int zdc_DERV_INDEX = 22;
		/**
		 * Index 22, read from the same ZDBColumn row as index 20.
		 */
		public static final String zdc_DERV_INDEX_KEY = "zdc_DERV_INDEX";
	 //No I18N

		public static final int viewcol_SECTION = 23;
		/**
		 * Index 23, another per-view setting from ZDBViewColumn.
		 */
		public static final String viewcol_SECTION_KEY = "viewcol_SECTION";
	 //No I18N

		public static final int zdst2_NAME = 24;
		/**
		 * Index 24 is the name of the referred column's subtype; it is null under the same
		 * conditions as index 21.
		 */
		public static final String zdst2_NAME_KEY = "zdst2_NAME";
	 //No I18N

		public static final int cd_MAX_SIZE = 25;
		/**
		 * Index 25 is the column's own size limit; index 41 is the referred column's.
		 */
		public static final String cd_MAX_SIZE_KEY = "cd_MAX_SIZE";
	 //No I18N

		public static final int cd_COLUMN_DESC = 26;
		/**
		 * Index 26, description text from ColumnDetails.
		 */
		public static final String cd_COLUMN_DESC_KEY = "cd_COLUMN_DESC";
	 //No I18N

		public static final int zdc_CURRENCY_FORMAT = 27;
		/**
		 * Index 27, from ZDBColumn.
		 */
		public static final String zdc_CURRENCY_FORMAT_KEY = "zdc_CURRENCY_FORMAT";
	 //No I18N

		public static final int className = 28;
		/**
		 * Index 28 selects the literal null under the alias className, so every row holds null
		 * here. Removing it from the query would shift every later index down by one.
		 */
		public static final String className_KEY = "className";
	 //No I18N

		public static final int pcd_COLUMN_ID = 29;
		/**
		 * Index 29 is the id of the foreign-key target column whose name is PCOL at index 7; it is
		 * null when that target row is missing.
		 */
		public static final String pcd_COLUMN_ID_KEY = "pcd_COLUMN_ID";
	 //No I18N

		public static final int zdc_PARENTVIEWID = 30;
		/**
		 * Index 30 comes from ZDBColumn rather than the view column row, so it does not vary per
		 * view.
		 */
		public static final String zdc_PARENTVIEWID_KEY = "zdc_PARENTVIEWID";
	 //No I18N

		public static final int viewcol_ALIGNMENT = 31;
		/**
		 * Indices 31 to 36 are display-format settings held on the view column row.
		 */
		public static final String viewcol_ALIGNMENT_KEY = "viewcol_ALIGNMENT";
	 //No I18N

		public static final int viewcol_THOUSANDSEPSYMBOL = 32;
		/**
		 * Index 32; the decimal separator sits apart at index 44.
		 */
		public static final String viewcol_THOUSANDSEPSYMBOL_KEY = "viewcol_THOUSANDSEPSYMBOL";
	 //No I18N

		public static final int viewcol_DECIMALPLACES = 33;
		/**
		 * Index 33, the per-view number of decimal places as stored in ZDBViewColumn.
		 */
		public static final String viewcol_DECIMALPLACES_KEY = "viewcol_DECIMALPLACES";
	 //No I18N

		public static final int viewcol_SHOWSYMBOL = 34;
		/**
		 * Index 34, a view-level setting read without transformation.
		 */
		public static final String viewcol_SHOWSYMBOL_KEY = "viewcol_SHOWSYMBOL";
	 //No I18N

		public static final int viewcol_DATEFORMAT = 35;
		/**
		 * Index 35 is the view's date format. The column-level date format is a separate value at
		 * index 63; both names carry DATEFORMAT, so the alias prefix in the key is what tells them
		 * apart.
		 */
		public static final String viewcol_DATEFORMAT_KEY = "viewcol_DATEFORMAT";
	 //No I18N

		public static final int viewcol_SHOWNEGATIVESIGN = 36;
		/**
		 * Index 36, the last of the consecutive view format settings.
		 */
		public static final String viewcol_SHOWNEGATIVESIGN_KEY = "viewcol_SHOWNEGATIVESIGN";
	 //No I18N

		public static final int LENGTHY_COL1 = 37;
		/**
		 * Index 37 is the first CASE expression. It yields dbobj.DISPLAYNAME, the display name of
		 * the object owning the foreign-key target table, when that is non-null, and otherwise
		 * zdbobjrelcol.DISPLAYNAME from the lookup relation's parent table. For a column with
		 * neither link it is null.
		 */
		public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
	 //No I18N

		public static final int case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end = 38;
		/**
		 * Index 38 is the second CASE expression: the referred column's display name from rcd if
		 * present, else the related parent column's display name from cdrelcol. Its key repeats
		 * the full expression text because the expression has no alias.
		 */
		public static final String case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end_KEY = "case_when_rcd_DISPLAY_NAME_IS_NOT_NULL_then_rcd_DISPLAY_NAME_else_cdrelcol_DISPLAY_NAME_end";
	 //No I18N

		public static final int zdst_DISPLAYNAME = 39;
		/**
		 * Index 39 is the display name of the column's own subtype, present for every row because
		 * zdst is inner joined.
		 */
		public static final String zdst_DISPLAYNAME_KEY = "zdst_DISPLAYNAME";
	 //No I18N

		public static final int zdst_SQLTYPE = 40;
		/**
		 * Index 40, the SQL type recorded on the same subtype row as indices 6, 18 and 39.
		 */
		public static final String zdst_SQLTYPE_KEY = "zdst_SQLTYPE";
	 //No I18N

		public static final int rcd_MAX_SIZE = 41;
		/**
		 * Index 41 is the size limit of the referred column; it is null when the rcd row is
		 * missing.
		 */
		public static final String rcd_MAX_SIZE_KEY = "rcd_MAX_SIZE";
	 //No I18N

		public static final int zdc_TOBELISTED = 42;
		/**
		 * Index 42, from ZDBColumn.
		 */
		public static final String zdc_TOBELISTED_KEY = "zdc_TOBELISTED";
	 //No I18N

		public static final int null_JAVA_KEY = 43;
		/**
		 * Index 43 selects an unaliased literal null, so this slot is always null and its key has
		 * no column name to draw on.
		 */
		public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";
	 //No I18N

		public static final int viewcol_DECIMALSEPSYMBOL = 44;
		/**
		 * Index 44 is the view's decimal separator, kept apart from the thousands separator at
		 * index 32 by select order.
		 */
		public static final String viewcol_DECIMALSEPSYMBOL_KEY = "viewcol_DECIMALSEPSYMBOL";
	 //No I18N

		public static final int viewcol_USERLOCALE = 45;
		/**
		 * Index 45, the locale stored on the view column row.
		 */
		public static final String viewcol_USERLOCALE_KEY = "viewcol_USERLOCALE";
	 //No I18N

		public static final int zdst2_ID = 46;
		/**
		 * Index 46 is the id of the referred column's subtype; it is null together with indices 21
		 * and 24.
		 */
		public static final String zdst2_ID_KEY = "zdst2_ID";
	 //No I18N

		public static final int cd_COLUMN_ID_3 = 47;
		/**
		 * Index 47 selects cd.COLUMN_ID a second time, so it always equals index 0; the _3 suffix
		 * keeps its key distinct from cd_COLUMN_ID_KEY in the data map.
		 */
		public static final String cd_COLUMN_ID_3_KEY = "cd_COLUMN_ID_3";
	 //No I18N

		public static final int viewcol_ALTTEXT = 48;
		/**
		 * Index 48, alternative text from the view column row.
		 */
		public static final String viewcol_ALTTEXT_KEY = "viewcol_ALTTEXT";
	 //No I18N

		public static final int zdc_FORMULA = 49;
		/**
		 * Index 49, read from the same ZDBColumn row as DISP_FORMULA at index 19.
		 */
		public static final String zdc_FORMULA_KEY = "zdc_FORMULA";
	 //No I18N

		public static final int relcolsub_ID = 50;
		/**
		 * Indices 50 to 52 describe the subtype of the related column on the other side of the
		 * lookup relation. They are null unless the ri, relcolchild, rl and zdbrelcol joins all
		 * match.
		 */
		public static final String relcolsub_ID_KEY = "relcolsub_ID";
	 //No I18N

		public static final int relcolsub_NAME = 51;
		/**
		 * Index 51, the name of that related column's subtype.
		 */
		public static final String relcolsub_NAME_KEY = "relcolsub_NAME";
	 //No I18N

		public static final int relcolsub_METADATA = 52;
		/**
		 * Index 52, the metadata of the same subtype.
		 */
		public static final String relcolsub_METADATA_KEY = "relcolsub_METADATA";
	 //No I18N

		public static final int rtd_TABLE_NAME = 53;
		/**
		 * Index 53 is the name of the parent table holding the related column; rtd and cdrelcol
		 * share TABLE_ID, which the cdrelcol join pins to ri.PARENT_TABLE.
		 */
		public static final String rtd_TABLE_NAME_KEY = "rtd_TABLE_NAME";
	 //No I18N

		public static final int cdrelcol_COLUMN_NAME = 54;
		/**
		 * Index 54 is the related column's name. If a relation links more than one other column,
		 * the rl join yields one row per such column.
		 */
		public static final String cdrelcol_COLUMN_NAME_KEY = "cdrelcol_COLUMN_NAME";
	 //No I18N

		public static final int cdrelcol_COLUMN_ID = 55;
		/**
		 * Index 55 is tested in the filter: for a column with LOOKUPINFO or SUBTYPE equal to 20, a
		 * null here drops the row. The ri join itself requires LOOKUPINFO = 20, so a column with
		 * SUBTYPE 20 but another LOOKUPINFO never reaches this join and is always excluded.
		 */
		public static final String cdrelcol_COLUMN_ID_KEY = "cdrelcol_COLUMN_ID";
	 //No I18N

		public static final int fkd_FK_CONSTRAINT = 56;
		/**
		 * Index 56 is the constraint name from FKDefinition, reached through the same
		 * FKColumnDefinition row as PCOL; it is null when there is no such row.
		 */
		public static final String fkd_FK_CONSTRAINT_KEY = "fkd_FK_CONSTRAINT";
	 //No I18N

		public static final int viewcol_UNITS = 57;
		/**
		 * Index 57, from the view column row.
		 */
		public static final String viewcol_UNITS_KEY = "viewcol_UNITS";
	 //No I18N

		public static final int zdbobjrelcol_TYPE = 58;
		/**
		 * Index 58 is the type of the object owning the related parent table. The join requires
		 * that object's STATUS to be 1, and the filter demands the same for lookup rows.
		 */
		public static final String zdbobjrelcol_TYPE_KEY = "zdbobjrelcol_TYPE";
	 //No I18N

		public static final int GEOROLE = 59;
		/**
		 * Index 59 is selected as zdc.GEOROLE AS GEOROLE, so the key is the bare alias without the
		 * zdc prefix.
		 */
		public static final String GEOROLE_KEY = "GEOROLE";
	 //No I18N

		public static final int zdc_LOOKUPINFO = 60;
		/**
		 * Index 60. As a filter example, LOOKUPINFO null with SUBTYPE 5 passes the first branch,
		 * while LOOKUPINFO 20 passes only if the relation joins found a related column with STATUS
		 * 1 in a parent object with STATUS 1.
		 */
		public static final String zdc_LOOKUPINFO_KEY = "zdc_LOOKUPINFO";
	 //No I18N

		public static final int zlsb_NAME = 61;
		/**
		 * Index 61 is the name of the ZDBSubType row whose id equals LOOKUPINFO; it is null when
		 * LOOKUPINFO is null or unmatched.
		 */
		public static final String zlsb_NAME_KEY = "zlsb_NAME";
	 //No I18N

		public static final int zdc_ISPIICOL = 62;
		/**
		 * Index 62, a flag from ZDBColumn.
		 */
		public static final String zdc_ISPIICOL_KEY = "zdc_ISPIICOL";
	 //No I18N

		public static final int zdc_DATEFORMAT = 63;
		/**
		 * Index 63 is the column-level date format, distinct from the view's date format at index
		 * 35.
		 */
		public static final String zdc_DATEFORMAT_KEY = "zdc_DATEFORMAT";
	 //No I18N

		public static final int zdc_SYNONYMS = 64;
		/**
		 * Index 64, from ZDBColumn.
		 */
		public static final String zdc_SYNONYMS_KEY = "zdc_SYNONYMS";
	 //No I18N

		public static final int zdc_DEFAULT_FUNCTION = 65;
		/**
		 * Index 65 comes from ZDBColumn and is separate from cd.DEFAULT_VALUE at index 13.
		 */
		public static final String zdc_DEFAULT_FUNCTION_KEY = "zdc_DEFAULT_FUNCTION";
	 //No I18N

		public static final int zdc_COLUMN_PRIORITY = 66;
		/**
		 * Index 66, from ZDBColumn.
		 */
		public static final String zdc_COLUMN_PRIORITY_KEY = "zdc_COLUMN_PRIORITY";
	 //No I18N

		public static final int viewcol_VIEWID = 67;
		/**
		 * Index 67 is the primary sort key and always one of the ids passed as OBJIDS, since the
		 * WHERE clause restricts it to that list. The ordered result therefore splits into
		 * per-view runs wherever this value changes.
		 */
		public static final String viewcol_VIEWID_KEY = "viewcol_VIEWID";
	 //No I18N

		public static final int viewcol_DISPLAY_URL_AS = 68;
		/**
		 * Index 68, a view setting.
		 */
		public static final String viewcol_DISPLAY_URL_AS_KEY = "viewcol_DISPLAY_URL_AS";
	 //No I18N

		public static final int viewcol_IMG_HEIGHT = 69;
		/**
		 * Index 69 holds, together with index 70, the image size stored for the view column.
		 */
		public static final String viewcol_IMG_HEIGHT_KEY = "viewcol_IMG_HEIGHT";
	 //No I18N

		public static final int viewcol_IMG_WIDTH = 70;
		/**
		 * Index 70, the image width paired with the height at index 69.
		 */
		public static final String viewcol_IMG_WIDTH_KEY = "viewcol_IMG_WIDTH";
	 //No I18N

		public static final int viewcol_IS_USR_DEF_IMG_SIZE = 71;
		/**
		 * Index 71 is the last select expression, so each row holds 72 values; an expression
		 * appended to both queries would take index 72.
		 */
		public static final String viewcol_IS_USR_DEF_IMG_SIZE_KEY = "viewcol_IS_USR_DEF_IMG_SIZE";
	 //No I18N

}
