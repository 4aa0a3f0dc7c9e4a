/*
 * Keeps a named SQL query that returns one row of metadata for each listed, active column of a
 * given view: ID, display and internal names, description, synonyms, priority, default function,
 * geo role, visibility, and subtype metadata and icons. TEMPLATE_QUERY holds the ${OBJID:LONG}
 * token twice. ARGS names only that one argument, so both occurrences take the same view ID. The
 * int constants number the 17 select items 0 to 16 in select-list order, and each _KEY string is a
 * label built from that item's text.
 */
package com.zoho.reports.sql.constants;

public class ZAMETADATAFETCH
{

	public static final String QUERY_NAME = "ZAMetaDataFetch";
        /**
         * A column is kept only if TOBELISTED is true and STATUS is 1. A column whose LOOKUPINFO
         * is null or not 20 passes outright. A column with LOOKUPINFO 20 passes only when every
         * step of the left-join chain matched with STATUS 1: from ZDBTableRelInfo, through
         * ZDBRelColInfo, to the other column of the same relation on the parent table, and on to
         * that table's ZDBDBObject. For example, a LOOKUPINFO 20 column with no ZDBRelColInfo row
         * has a null relcolchild.ColumnID and is dropped.
         */
        public static final String TEMPLATE_QUERY = "select  cd.COLUMN_ID ,   cd.DISPLAY_NAME ,  ZST1.METADATA , case when ZST2.METADATA IS NULL then ZST3.METADATA else ZST2.METADATA end, ZST1.ICON,case when ZST2.ICON IS NULL then ZST3.ICON else ZST2.ICON end, Null , Null , ZST1.NAME , cd.COLUMN_NAME , Null , zvc.VISIBLE, cd.COLUMN_DESC, zdc.SYNONYMS, zdc.COLUMN_PRIORITY, zdc.DEFAULT_FUNCTION,zdc.GEOROLE from ZDBViewColumn viewcol inner join ZDBColumn zdc on  zdc.ID = viewcol.COLUMNID inner join ColumnDetails cd on  cd.COLUMN_ID = zdc.ID left join ZDBColumn zdc1 on (zdc.REFERREDCOL = zdc1.ID) left join ZDBViewColumn zvc on (zvc.VIEWID=${OBJID:LONG} and zvc.COLUMNID=zdc.ID) left join ZDBSubType  as ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID=zdc1.SUBTYPE left join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO = 20 and zrl.STATUS = 1 left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID left join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnID left join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1 left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLE left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1 left join ZDBSubType ZST3 on zdbrelcol.SUBTYPE = ZST3.ID where viewcol.VIEWID=${OBJID:LONG} and zdc.TOBELISTED = true and zdc.STATUS=1 and  ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";
	/**
	 * Same statement as TEMPLATE_QUERY, with both ${OBJID:LONG} tokens written as the literal 1.
	 * Neither version has an ORDER BY, so the SQL does not fix the row order.
	 */
	public static final String DUMMY_QUERY = "select  cd.COLUMN_ID ,   cd.DISPLAY_NAME ,  ZST1.METADATA , case when ZST2.METADATA IS NULL then ZST3.METADATA else ZST2.METADATA end, ZST1.ICON,case when ZST2.ICON IS NULL then ZST3.ICON else ZST2.ICON end, Null , Null , ZST1.NAME , cd.COLUMN_NAME , Null , zvc.VISIBLE, cd.COLUMN_DESC, zdc.SYNONYMS, zdc.COLUMN_PRIORITY, zdc.DEFAULT_FUNCTION,zdc.GEOROLE from ZDBViewColumn viewcol inner join ZDBColumn zdc on  zdc.ID = viewcol.COLUMNID inner join ColumnDetails cd on  cd.COLUMN_ID = zdc.ID left join ZDBColumn zdc1 on (zdc.REFERREDCOL = zdc1.ID) left join ZDBViewColumn zvc on (zvc.VIEWID=1 and zvc.COLUMNID=zdc.ID) left join ZDBSubType  as ZST1 on ZST1.ID=zdc.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID=zdc1.SUBTYPE left join ZDBTableRelInfo zrl on cd.TABLE_ID=zrl.CHILD_TABLE and zdc.LOOKUPINFO = 20 and zrl.STATUS = 1 left join ZDBRelColInfo relcolchild on zrl.ID = relcolchild.RelationID and relcolchild.ColumnID = zdc.ID left join ZDBRelColInfo zrcl on relcolchild.RelationID=zrcl.RelationID and zrcl.ColumnID!=relcolchild.ColumnID left join ZDBColumn zdbrelcol on zdbrelcol.ID= zrcl.ColumnID and zdbrelcol.STATUS = 1 left join ColumnDetails cdrelcol on cdrelcol.COLUMN_ID=zdbrelcol.ID and cdrelcol.TABLE_ID=zrl.PARENT_TABLE left join TableDetails tdrelcol on tdrelcol.TABLE_ID = cdrelcol.TABLE_ID left join ZDBTable zdtrelcol on zdtrelcol.ID = tdrelcol.TABLE_ID left join ZDBDBObject zdbobjrelcol on zdtrelcol.OBJID=zdbobjrelcol.ID and zdbobjrelcol.STATUS=1 left join ZDBSubType ZST3 on zdbrelcol.SUBTYPE = ZST3.ID where viewcol.VIEWID=1 and zdc.TOBELISTED = true and zdc.STATUS=1 and  ((zdc.LOOKUPINFO IS NULL OR zdc.LOOKUPINFO!=20) OR (zdc.LOOKUPINFO=20 and relcolchild.ColumnID is not null and cdrelcol.COLUMN_ID is not null and zdbobjrelcol.STATUS=1 and zdbrelcol.STATUS=1))";

	public static class ARGS
	{
		/**
		 * Name of the single argument that fills both OBJID tokens; OBJID_TYPE matches the LONG
		 * part of the token.
		 */
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int cd_COLUMN_ID = 0;
	public static final String cd_COLUMN_ID_KEY = "cd_COLUMN_ID";
	public static final int cd_DISPLAY_NAME = 1;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME";
	public static final int ZST1_METADATA = 2;
	public static final String ZST1_METADATA_KEY = "ZST1_METADATA";
	/**
	 * Subtype metadata of the referred column (ZST2). When that is null, it comes from the partner
	 * column reached through the relation joins (ZST3). The constant name and its _KEY spell out
	 * the select text.
	 */
	public static final int case_when_ZST2_METADATA_IS_NULL_then_ZST3_METADATA_else_ZST2_METADATA_end = 3;
	public static final String case_when_ZST2_METADATA_IS_NULL_then_ZST3_METADATA_else_ZST2_METADATA_end_KEY = "case_when_ZST2_METADATA_IS_NULL_then_ZST3_METADATA_else_ZST2_METADATA_end";
	public static final int ZST1_ICON = 4;
	public static final String ZST1_ICON_KEY = "ZST1_ICON";
	public static final int case_when_ZST2_ICON_IS_NULL_then_ZST3_ICON_else_ZST2_ICON_end = 5;
	public static final String case_when_ZST2_ICON_IS_NULL_then_ZST3_ICON_else_ZST2_ICON_end_KEY = "case_when_ZST2_ICON_IS_NULL_then_ZST3_ICON_else_ZST2_ICON_end";
	/**
	 * Indexes 6, 7 and 10 point at select items that are the literal Null, so their values are
	 * always null.
	 */
	public static final int Null = 6;
	public static final String Null_KEY = "Null";
	public static final int Null_3 = 7;
	public static final String Null_3_KEY = "Null_3";
	public static final int ZST1_NAME = 8;
	public static final String ZST1_NAME_KEY = "ZST1_NAME";
	public static final int cd_COLUMN_NAME = 9;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";
	public static final int Null_4 = 10;
	public static final String Null_4_KEY = "Null_4";
	/**
	 * VISIBLE is read from zvc, which joins the same view and column as viewcol.
	 */
	public static final int zvc_VISIBLE = 11;
	public static final String zvc_VISIBLE_KEY = "zvc_VISIBLE";
	public static final int cd_COLUMN_DESC = 12;
	public static final String cd_COLUMN_DESC_KEY = "cd_COLUMN_DESC";
	public static final int zdc_SYNONYMS = 13;
	public static final String zdc_SYNONYMS_KEY = "zdc_SYNONYMS";
	public static final int zdc_COLUMN_PRIORITY = 14;
	public static final String zdc_COLUMN_PRIORITY_KEY = "zdc_COLUMN_PRIORITY";
	public static final int zdc_DEFAULT_FUNCTION = 15;
	public static final String zdc_DEFAULT_FUNCTION_KEY = "zdc_DEFAULT_FUNCTION";
	public static final int zdc_GEOROLE = 16;
	public static final String zdc_GEOROLE_KEY = "zdc_GEOROLE";

}
