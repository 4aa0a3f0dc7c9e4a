/*
 * Holds one named SQL statement that lists column metadata for the view whose ID is bound to
 * OBJID. It also holds the position and lookup key of each of the statement's nine result columns.
 * The caller fills the template's ${OBJID:LONG} marker, and ARGS gives that marker's name and
 * declared type. Each int and KEY pair ties one select-list item to its zero-based position in a
 * result row. The class only holds constants and runs nothing itself.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLEMETADATA 
{
	/**
	 * Mixed-case name of the query; the class name is this text in upper case.
	 */
	public static final String QUERY_NAME = "ZDBTableMetaData";

	/**
	 * Starts from ColumnDetails and left-joins ZDBColumn only where STATUS is not 0 and TOBELISTED
	 * and ISMATERIALIZED are true. The WHERE test on zdc.PARENTVIEWID then keeps only columns that
	 * found such a match. REFDESC uses rcd when rcd.DISPLAY_NAME is set. Otherwise it follows the
	 * relation chain, which zrl joins only when LOOKUPINFO is 20. Names lose '$#' at both ends, so
	 * column '$#NAME$#' in table 'T' gives 'NAME.T'. Rows with LOOKUPINFO 20 pass only if a
	 * related column was found and its column and object both have STATUS 1.
	 */
	public static final String TEMPLATE_QUERY = "select zdc.SUBTYPE AS SUBTYPE,zdst.DISPLAYNAME, cd.DEFAULT_VALUE, case when rcd.DISPLAY_NAME IS NULL then concat(TRIM(BOTH '$#' FROM cdrelcol.COLUMN_NAME) ,CASE WHEN cdrelcol.COLUMN_NAME IS NOT NULL THEN '.' END,TRIM(BOTH '$#' FROM reltable.TABLE_NAME)) else concat(TRIM(BOTH '$#' FROM rcd.COLUMN_NAME) ,'.',TRIM(BOTH '$#' FROM reltable2.TABLE_NAME)) end REFDESC,TRIM(BOTH '$#' FROM cd.COLUMN_NAME) COLUMN_NAME, cd.COLUMN_ID, cd.TABLE_ID, cd.DISPLAY_NAME,zdc.GEOROLEfrom ColumnDetails cd left join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and zdc.STATUS !=0 and zdc.TOBELISTED = true and zdc.ISMATERIALIZED = trueleft join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_IDleft join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_IDleft join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLleft join ZDBSubType zdst on zdst.ID=zdc.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join TableDetails reltable2 on reltable2.TABLE_ID = zdbt.IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO = 20 and zrl.STATUS = 1left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLEleft join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_IDleft join TableDetails reltable on reltable.TABLE_ID = zdtrelcol.IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ZDBSubType zdst1 on zdbrelcol.SUBTYPE = zdst1.IDleft join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_IDwhere zdc.PARENTVIEWID=${OBJID:LONG} and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";

	/**
	 * Same text as TEMPLATE_QUERY, with the OBJID marker written as the literal 1.
	 */
	public static final String DUMMY_QUERY = "select zdc.SUBTYPE AS SUBTYPE,zdst.DISPLAYNAME, cd.DEFAULT_VALUE, case when rcd.DISPLAY_NAME IS NULL then concat(TRIM(BOTH '$#' FROM cdrelcol.COLUMN_NAME) ,CASE WHEN cdrelcol.COLUMN_NAME IS NOT NULL THEN '.' END,TRIM(BOTH '$#' FROM reltable.TABLE_NAME)) else concat(TRIM(BOTH '$#' FROM rcd.COLUMN_NAME) ,'.',TRIM(BOTH '$#' FROM reltable2.TABLE_NAME)) end REFDESC,TRIM(BOTH '$#' FROM cd.COLUMN_NAME) COLUMN_NAME, cd.COLUMN_ID, cd.TABLE_ID, cd.DISPLAY_NAME,zdc.GEOROLEfrom ColumnDetails cd left join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and zdc.STATUS !=0 and zdc.TOBELISTED = true and zdc.ISMATERIALIZED = trueleft join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_IDleft join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_IDleft join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLleft join ZDBSubType zdst on zdst.ID=zdc.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join TableDetails reltable2 on reltable2.TABLE_ID = zdbt.IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO = 20 and zrl.STATUS = 1left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLEleft join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_IDleft join TableDetails reltable on reltable.TABLE_ID = zdtrelcol.IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ZDBSubType zdst1 on zdbrelcol.SUBTYPE = zdst1.IDleft join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_IDwhere zdc.PARENTVIEWID=1 and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";

	/**
	 * Name and declared type of each ${NAME:TYPE} marker in the template; here there is only
	 * OBJID, typed LONG.
	 */
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	/**
	 * Positions follow select-list order from 0. A column taken with a table alias gets that alias
	 * as a key prefix, so cd.COLUMN_ID gives cd_COLUMN_ID, while an aliased item such as SUBTYPE
	 * keeps its alias alone.
	 */
	public static final int SUBTYPE = 0;
	public static final String SUBTYPE_KEY = "SUBTYPE";
	public static final int zdst_DISPLAYNAME = 1;
	public static final String zdst_DISPLAYNAME_KEY = "zdst_DISPLAYNAME";
	public static final int cd_DEFAULT_VALUE = 2;
	public static final String cd_DEFAULT_VALUE_KEY = "cd_DEFAULT_VALUE";
	/**
	 * Position 3 is the CASE expression, built from the related column and table names.
	 */
	public static final int REFDESC = 3;
	public static final String REFDESC_KEY = "REFDESC";
	/**
	 * Holds cd.COLUMN_NAME with '$#' stripped; the alias in the select list is why its key has no
	 * cd_ prefix.
	 */
	public static final int COLUMN_NAME = 4;
	public static final String COLUMN_NAME_KEY = "COLUMN_NAME";
	public static final int cd_COLUMN_ID = 5;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int cd_TABLE_ID = 6;
	public static final String cd_TABLE_ID_KEY = "cd_TABLE_ID";
	public static final int cd_DISPLAY_NAME = 7;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int zdc_GEOROLE = 8;
	public static final String zdc_GEOROLE_KEY = "zdc_GEOROLE";

}
