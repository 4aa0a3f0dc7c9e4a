/*
 * Holds one column-metadata SQL select together with the constants needed to read its result. The
 * select pulls display, type, nullability, lookup, drill-down and other settings for the listed
 * columns of one view. Each result column has an int position and a String key, and these match
 * the select list in order from 0 to 20. The nested ARGS class names the two typed placeholders
 * that TEMPLATE_QUERY contains. DUMMY_QUERY is the same text with the literal 1 in place of every
 * placeholder.
 */
package com.zoho.reports.sql.constants;

/**
 * Has only static constants, so callers use it without making an instance.
 */
public class ZDBTABLEDESIGN {

	/**
	 * Name under which the query is known, kept separate from the SQL text.
	 */
	public static final String QUERY_NAME = "ZDBTableDesign";
	/**
	 * Each int is a zero-based position in the select list, paired with a String key of the same
	 * name plus "_KEY". Reordering the select list without renumbering these would make callers
	 * read the wrong column.
	 */
	public static final int cd_COLUMN_ID=0;
	public static final String cd_COLUMN_ID_KEY="cd_COLUMN_ID";
	public static final int cd_DISPLAY_NAME=1;
	public static final String cd_DISPLAY_NAME_KEY="cd_DISPLAY_NAME";
	public static final int zdc_SUBTYPE=2;
	public static final String zdc_SUBTYPE_KEY="zdc_SUBTYPE";
	public static final int zdst_DISPLAYNAME=3;
	public static final String zdst_DISPLAYNAME_KEY="zdst_DISPLAYNAME";
	/**
	 * Position 4 is inverted. A column whose ISNULLABLE is false yields "true". True or null
	 * yields "false", because a null never matches the "when false" branch.
	 */
	public static final int case_cd_ISNULLABLE_when_false_then_true_else_false_end=4;
	public static final String case_cd_ISNULLABLE_when_false_then_true_else_false_end_KEY="case_cd_ISNULLABLE_when_false_then_true_else_false_end";
	public static final int cd_DEFAULT_VALUE=5;
	public static final String cd_DEFAULT_VALUE_KEY="cd_DEFAULT_VALUE";
	/**
	 * Position 6 is a dot-joined reference. If there is no foreign-key parent table and LOOKUPINFO
	 * or SUBTYPE is 20, it is related table id, its __ZDBID column id, related column id, table
	 * name and '__ZDBID'. For example, ids 5, 7 and 9 on table Orders give "5.7.9.Orders.__ZDBID".
	 * Otherwise it is built from the foreign-key parent table and column.
	 */
	public static final int LENGTHY_COL1=6;
	public static final String LENGTHY_COL1_KEY="LENGTHY_COL1";
	/**
	 * Position 7 reads "<column> in  <object>" (with two spaces after "in"). It uses the referred
	 * column and its parent object when the referred display name exists, and the related lookup
	 * column and object when it does not.
	 */
	public static final int REFDESC=7;
	public static final String REFDESC_KEY="REFDESC";
	/**
	 * Position 8 is a bracketed list of drill-down entries when the drill column's SUBTYPE is not
	 * 9, and the bare drill-down id otherwise. Each entry holds ids unquoted and text fields in
	 * single quotes. Single quotes inside the two display names are escaped so they do not close
	 * those fields early.
	 */
	public static final int LENGTHY_COL2=8;
	public static final String LENGTHY_COL2_KEY="LENGTHY_COL2";
	public static final int zdc_DISP_FORMULA=9;
	public static final String zdc_DISP_FORMULA_KEY="zdc_DISP_FORMULA";
	/**
	 * Position 10 maps ISPIICOL true to "true", and false or null to "false".
	 */
	public static final int case_zdc_ISPIICOL_when_true_then_true_else_false_end=10;
	public static final String case_zdc_ISPIICOL_when_true_then_true_else_false_end_KEY="case_zdc_ISPIICOL_when_true_then_true_else_false_end";
	public static final int cd_COLUMN_DESC=11;
	public static final String cd_COLUMN_DESC_KEY="cd_COLUMN_DESC";
	/**
	 * Positions 12 to 14 are literal nulls in the select, so these keys always read null.
	 */
	public static final int null_JAVA_KEY=12;
	public static final String null_JAVA_KEY_KEY="null_JAVA_KEY";
	public static final int null_JAVA_KEY_3=13;
	public static final String null_JAVA_KEY_3_KEY="null_JAVA_KEY_3";
	public static final int null_JAVA_KEY_4=14;
	public static final String null_JAVA_KEY_4_KEY="null_JAVA_KEY_4";
	public static final int cd_COLUMN_NAME=15;
	public static final String cd_COLUMN_NAME_KEY="cd_COLUMN_NAME";
	public static final int ddp_ENABLED_OPERATIONS=16;
	public static final String ddp_ENABLED_OPERATIONS_KEY="ddp_ENABLED_OPERATIONS";
	public static final int zdc_GEOROLE=17;
	public static final String zdc_GEOROLE_KEY="zdc_GEOROLE";
	public static final int zdc_SYNONYMS=18;
	public static final String zdc_SYNONYMS_KEY="zdc_SYNONYMS";
	public static final int zdc_DEFAULT_FUNCTION=19;
	public static final String zdc_DEFAULT_FUNCTION_KEY="zdc_DEFAULT_FUNCTION";
	public static final int zdc_COLUMN_PRIORITY=20;
	public static final String zdc_COLUMN_PRIORITY_KEY="zdc_COLUMN_PRIORITY";
	/**
	 * Placeholder names and their declared types. TEMPLATE_QUERY joins them into ${NAME:TYPE}
	 * markers, so renaming one changes the marker text the query carries.
	 */
	public static class ARGS {

		public static final String AUTOTYPEID="AUTOTYPEID";
		public static final String OBJID="OBJID";
		/**
		 * These types become part of the marker text: AUTOTYPEID appears as ${AUTOTYPEID:LONG}.
		 */
		public static final String AUTOTYPEID_TYPE="LONG";
		public static final String OBJID_TYPE="LONG";
	}
	/**
	 * AUTOTYPEID appears once, excluding that SUBTYPE in the ZDBColumn join. OBJID appears twice:
	 * once for the drill-down VIEWID and once for the PARENTVIEWID filter. The WHERE test on
	 * zdc.PARENTVIEWID drops any row where the ZDBColumn join found nothing, so the join's STATUS,
	 * TOBELISTED and SUBTYPE conditions also filter the results. Lookup columns (LOOKUPINFO 20)
	 * are kept only when their related column, table object and relation column all resolve with
	 * STATUS 1.
	 */
	public static final String TEMPLATE_QUERY="select cd.COLUMN_ID, cd.DISPLAY_NAME,zdc.SUBTYPE,zdst.DISPLAYNAME,case cd.ISNULLABLE when false then \"true\" else \"false\" end,cd.DEFAULT_VALUE,case when ptd.TABLE_ID IS NULL and (zdc.LOOKUPINFO = 20 OR zdc.SUBTYPE =20) then concat(rptd.TABLE_ID,\".\", relcolpk.COLUMN_ID,\".\",cdrelcol.COLUMN_ID,\".\",rptd.TABLE_NAME,\".\" ,'__ZDBID') else concat(ptd.TABLE_ID,\".\", pcd.COLUMN_ID, \".\",zdc.REFERREDCOL,\".\",ptd.TABLE_NAME,\".\" ,pcd.COLUMN_NAME) end,case when rcd.DISPLAY_NAME IS NULL then concat(cdrelcol.DISPLAY_NAME ,\" in  \",zdbobjrelcol.DISPLAYNAME) else concat(rcd.DISPLAY_NAME ,\" in  \",dbobj.DISPLAYNAME) end REFDESC,case when dbc.SUBTYPE!=9 then concat(\"[\",GROUP_CONCAT(concat(\"[\",dd.ID,\",\", dd.COLUMN_ID, \",\",dd.DRILL_COLID,\",'\",dd.ADDONTYPE, \"','\",dd.OPERATION,\"','\", dd.DRILLCOL_ADDONTYPE, \"','\",dd.DRILLCOL_OPERATION,\"','\",REPLACE(cd.DISPLAY_NAME,\"'\",\"\\\\'\"),\"','\",REPLACE(ddc.DISPLAY_NAME,\"'\",\"\\\\'\"),\"','\",dbc.PARENTVIEWID,\"','\",ddbc.PARENTVIEWID,\"']\")),\"]\") else dd.ID end,zdc.DISP_FORMULA,case zdc.ISPIICOL when true then \"true\" else \"false\" end,cd.COLUMN_DESC, null, null, null,cd.COLUMN_NAME,ddp.ENABLED_OPERATIONS,zdc.GEOROLE,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITYfrom ColumnDetails cdleft join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and SUBTYPE != ${AUTOTYPEID:"+ARGS.AUTOTYPEID_TYPE+"} and zdc.STATUS !=0 and zdc.TOBELISTED = trueleft join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_IDleft join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_IDleft join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLleft join ZDBSubType zdst on zdst.ID=zdc.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO= 20 and zrl.STATUS = 1left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLEleft join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join ZDBDrillDown dd on dd.COLUMN_ID=zdc.ID and dd.VIEWID = ${OBJID:"+ARGS.OBJID_TYPE+"}left join ZDBDrillDownProp ddp on ddp.COLUMN_ID=zdc.IDleft join ZDBColumn dbc on dbc.ID = dd.COLUMN_IDleft join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLIDleft join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0left join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_ID where zdc.PARENTVIEWID=${OBJID:"+ARGS.OBJID_TYPE+"} and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";
	/**
	 * Same select as TEMPLATE_QUERY, with 1 placed in all three marker spots, so it runs without
	 * any argument substitution.
	 */
	public static final String DUMMY_QUERY="select cd.COLUMN_ID, cd.DISPLAY_NAME,zdc.SUBTYPE,zdst.DISPLAYNAME,case cd.ISNULLABLE when false then \"true\" else \"false\" end,cd.DEFAULT_VALUE,case when ptd.TABLE_ID IS NULL and (zdc.LOOKUPINFO = 20 OR zdc.SUBTYPE =20) then concat(rptd.TABLE_ID,\".\", relcolpk.COLUMN_ID,\".\",cdrelcol.COLUMN_ID,\".\",rptd.TABLE_NAME,\".\" ,'__ZDBID') else concat(ptd.TABLE_ID,\".\", pcd.COLUMN_ID, \".\",zdc.REFERREDCOL,\".\",ptd.TABLE_NAME,\".\" ,pcd.COLUMN_NAME) end,case when rcd.DISPLAY_NAME IS NULL then concat(cdrelcol.DISPLAY_NAME ,\" in  \",zdbobjrelcol.DISPLAYNAME) else concat(rcd.DISPLAY_NAME ,\" in  \",dbobj.DISPLAYNAME) end REFDESC,case when dbc.SUBTYPE!=9 then concat(\"[\",GROUP_CONCAT(concat(\"[\",dd.ID,\",\", dd.COLUMN_ID, \",\",dd.DRILL_COLID,\",'\",dd.ADDONTYPE, \"','\",dd.OPERATION,\"','\", dd.DRILLCOL_ADDONTYPE, \"','\",dd.DRILLCOL_OPERATION,\"','\",REPLACE(cd.DISPLAY_NAME,\"'\",\"\\\\'\"),\"','\",REPLACE(ddc.DISPLAY_NAME,\"'\",\"\\\\'\"),\"','\",dbc.PARENTVIEWID,\"','\",ddbc.PARENTVIEWID,\"']\")),\"]\") else dd.ID end,zdc.DISP_FORMULA,case zdc.ISPIICOL when true then \"true\" else \"false\" end,cd.COLUMN_DESC, null, null, null,cd.COLUMN_NAME,ddp.ENABLED_OPERATIONS,zdc.GEOROLE,zdc.SYNONYMS,zdc.DEFAULT_FUNCTION,zdc.COLUMN_PRIORITYfrom ColumnDetails cdleft join ZDBColumn zdc on cd.COLUMN_ID=zdc.ID and SUBTYPE != 1 and zdc.STATUS !=0 and zdc.TOBELISTED = trueleft join FKColumnDefinition fkdc on cd.COLUMN_ID=fkdc.FK_LOCAL_COL_IDleft join ColumnDetails pcd on pcd.COLUMN_ID=fkdc.FK_REF_COL_IDleft join TableDetails ptd on ptd.TABLE_ID = pcd.TABLE_IDleft join ColumnDetails rcd on rcd.COLUMN_ID = zdc.REFERREDCOLleft join ZDBSubType zdst on zdst.ID=zdc.SUBTYPEleft join ZDBTable zdbt on zdbt.ID = ptd.TABLE_IDleft join ZDBDBObject dbobj on dbobj.ID = zdbt.OBJIDleft join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO= 20 and zrl.STATUS = 1left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.IDleft join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnIDleft join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLEleft join ZDBTable zdtrelcol on zdtrelcol.ID = cdrelcol.TABLE_IDleft join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1left join ColumnDetails relcolpk on relcolpk.TABLE_ID = cdrelcol.TABLE_ID and relcolpk.COLUMN_NAME='__ZDBID'left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_IDleft join ZDBDrillDown dd on dd.COLUMN_ID=zdc.ID and dd.VIEWID = 1left join ZDBDrillDownProp ddp on ddp.COLUMN_ID=zdc.IDleft join ZDBColumn dbc on dbc.ID = dd.COLUMN_IDleft join ColumnDetails ddc on ddc.COLUMN_ID=dd.DRILL_COLIDleft join ZDBColumn ddbc on ddbc.ID = dd.DRILL_COLID and ddbc.STATUS !=0left join TableDetails rptd on rptd.TABLE_ID = tdrelcol.TABLE_ID where zdc.PARENTVIEWID=1 and (((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20)) OR ((zdc.LOOKUPINFO=20) and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";
	

}
