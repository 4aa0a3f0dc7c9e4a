/*
 * Holds one SQL select that, for a single table id, returns rows for that table's columns whose
 * ZDBColumn row has STATUS 1. Each row carries table names, the referred column, subtype metadata
 * and per-view formatting settings. The int constants give the zero-based position of each of the
 * 41 select-list items. Each paired KEY string spells that item with dots and spaces turned into
 * underscores. ARGS names the one placeholder the template expects and its declared type.
 */
package com.zoho.reports.sql.constants;

/**
 * Has no instance state; every member is a static constant, so callers only read fields by name.
 */
public class ZAREFCOLFETCHBYTABLEID
{
	/**
	 * TEMPLATE_QUERY carries the ${TABLE_ID:LONG} placeholder, already wrapped in single quotes in
	 * the where clause, and its name and type match ARGS.TABLE_ID and ARGS.TABLE_ID_TYPE.
	 * DUMMY_QUERY repeats the template word for word except that the placeholder is replaced by
	 * the literal '1'. Any change to the select list or joins must therefore be made in both
	 * strings. Every later index constant must also be shifted so that positions stay aligned.
	 */
	public static final String QUERY_NAME="ZARefColFetchByTableId",
									TEMPLATE_QUERY="select   cd.COLUMN_ID , td.TABLE_NAME ,  dbObj.DISPLAYNAME ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , TD1.TABLE_NAME ,  CD1.COLUMN_NAME , case when pcd.COLUMN_NAME IS NULL then rpcd.COLUMN_NAME else pcd.COLUMN_NAME end  , ZST1.METADATA , case when ZST2.METADATA IS NULL then relcolsub.METADATA else ZST2.METADATA end, ZST1.NAME , case when ZST2.NAME IS NULL then relcolsub.NAME else ZST2.NAME end,ZST1.DATATYPE , ZST2.DATATYPE  , ZDBColumn.SUBTYPE , case when ZDB1.SUBTYPE IS NULL then zdbrelcol.SUBTYPE else ZDB1.SUBTYPE end, ZDBColumn.CURRENCY_FORMAT ,ZVC1.ALIGNMENT , ZVC2.ALIGNMENT , ZVC1.THOUSANDSEPSYMBOL , ZVC2.THOUSANDSEPSYMBOL , ZVC1.DECIMALPLACES , ZVC2.DECIMALPLACES , ZVC1.SHOWSYMBOL , ZVC2.SHOWSYMBOL ,  ZVC1.DATEFORMAT , ZVC2.DATEFORMAT , ZVC1.SHOWNEGATIVESIGN , ZVC2.SHOWNEGATIVESIGN , td.TABLE_ID ,  TD1.TABLE_ID, ZVC1.DECIMALSEPSYMBOL , ZVC2.DECIMALSEPSYMBOL, ZVC1.USERLOCALE , ZVC2.USERLOCALE ,  CD1.DISPLAY_NAME  , ZDBColumn.STATUS,ZVC1.UNITS,ZVC2.UNITS,ZDB1.GEOROLE,ZDBColumn.ISPIICOL from ColumnDetails  cd inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBColumn on  (ZDBColumn.ID = cd.COLUMN_ID and ZDBColumn.STATUS = 1) left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL and ZDBColumn.REFERREDCOL = ZDB1.ID) left join ColumnDetails as CD1 on ZDB1.ID = CD1.COLUMN_ID left join TableDetails as TD1 on  CD1.TABLE_ID = TD1.TABLE_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join ZDBSubType  as ZST1 on ZST1.ID =ZDBColumn.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID =ZDB1.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbObj on dbObj.ID=zdt.OBJID left join ZDBViewColumn as ZVC1 on ZVC1.COLUMNID = ZDBColumn.ID and ZVC1.VIEWID = dbObj.ID left join ZDBViewColumn as ZVC2 on ZVC2.COLUMNID = ZDB1.ID and ZVC2.VIEWID = dbObj.ID left join ZDBColumn zc on cd.COLUMN_ID = zc.ID and zc.LOOKUPINFO = 20 and zc.STATUS = 1 left join ZDBRelColInfo relcol on zc.ID = relcol.ColumnID left join ZDBRelColInfo relcolp on relcol.RelationID = relcolp.RelationID and cd.COLUMN_ID != relcolp.ColumnID left join ZDBColumn zdbrelcol on relcolp.ColumnID = zdbrelcol.ID left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID  left join ColumnDetails rpcd on rpcd.COLUMN_ID = zdbrelcol.ID  where td.TABLE_ID = '${TABLE_ID:LONG}'",
									DUMMY_QUERY="select   cd.COLUMN_ID , td.TABLE_NAME ,  dbObj.DISPLAYNAME ,  cd.COLUMN_NAME ,  cd.DISPLAY_NAME , TD1.TABLE_NAME ,  CD1.COLUMN_NAME , case when pcd.COLUMN_NAME IS NULL then rpcd.COLUMN_NAME else pcd.COLUMN_NAME end  , ZST1.METADATA , case when ZST2.METADATA IS NULL then relcolsub.METADATA else ZST2.METADATA end, ZST1.NAME , case when ZST2.NAME IS NULL then relcolsub.NAME else ZST2.NAME end,ZST1.DATATYPE , ZST2.DATATYPE  , ZDBColumn.SUBTYPE , case when ZDB1.SUBTYPE IS NULL then zdbrelcol.SUBTYPE else ZDB1.SUBTYPE end, ZDBColumn.CURRENCY_FORMAT ,ZVC1.ALIGNMENT , ZVC2.ALIGNMENT , ZVC1.THOUSANDSEPSYMBOL , ZVC2.THOUSANDSEPSYMBOL , ZVC1.DECIMALPLACES , ZVC2.DECIMALPLACES , ZVC1.SHOWSYMBOL , ZVC2.SHOWSYMBOL ,  ZVC1.DATEFORMAT , ZVC2.DATEFORMAT , ZVC1.SHOWNEGATIVESIGN , ZVC2.SHOWNEGATIVESIGN , td.TABLE_ID ,  TD1.TABLE_ID, ZVC1.DECIMALSEPSYMBOL , ZVC2.DECIMALSEPSYMBOL, ZVC1.USERLOCALE , ZVC2.USERLOCALE ,  CD1.DISPLAY_NAME  , ZDBColumn.STATUS,ZVC1.UNITS,ZVC2.UNITS,ZDB1.GEOROLE,ZDBColumn.ISPIICOL from ColumnDetails  cd inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBColumn on  (ZDBColumn.ID = cd.COLUMN_ID and ZDBColumn.STATUS = 1) left join ZDBColumn as ZDB1 on  (ZDBColumn.ID != ZDBColumn.REFERREDCOL and ZDBColumn.REFERREDCOL = ZDB1.ID) left join ColumnDetails as CD1 on ZDB1.ID = CD1.COLUMN_ID left join TableDetails as TD1 on  CD1.TABLE_ID = TD1.TABLE_ID left join FKColumnDefinition fkcd on fkcd.FK_LOCAL_COL_ID = cd.COLUMN_ID left join ColumnDetails pcd on pcd.COLUMN_ID=fkcd.FK_REF_COL_ID left join ZDBSubType  as ZST1 on ZST1.ID =ZDBColumn.SUBTYPE left join ZDBSubType  as ZST2 on ZST2.ID =ZDB1.SUBTYPE inner join ZDBTable zdt on zdt.ID=td.TABLE_ID inner join ZDBDBObject dbObj on dbObj.ID=zdt.OBJID left join ZDBViewColumn as ZVC1 on ZVC1.COLUMNID = ZDBColumn.ID and ZVC1.VIEWID = dbObj.ID left join ZDBViewColumn as ZVC2 on ZVC2.COLUMNID = ZDB1.ID and ZVC2.VIEWID = dbObj.ID left join ZDBColumn zc on cd.COLUMN_ID = zc.ID and zc.LOOKUPINFO = 20 and zc.STATUS = 1 left join ZDBRelColInfo relcol on zc.ID = relcol.ColumnID left join ZDBRelColInfo relcolp on relcol.RelationID = relcolp.RelationID and cd.COLUMN_ID != relcolp.ColumnID left join ZDBColumn zdbrelcol on relcolp.ColumnID = zdbrelcol.ID left join ZDBSubType relcolsub on zdbrelcol.SUBTYPE = relcolsub.ID  left join ColumnDetails rpcd on rpcd.COLUMN_ID = zdbrelcol.ID  where td.TABLE_ID = '1'",
									cd_COLUMN_ID_KEY = "cd_COLUMN_ID" ;
	/**
	 * Positions count from zero and follow select-list order exactly, running from 0 here to 40
	 * for the last item.
	 */
	public static final int cd_COLUMN_ID =0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME" ;
	public static final int td_TABLE_NAME =1;
	public static final String dbObj_DISPLAYNAME_KEY = "dbObj_DISPLAYNAME" ;
	public static final int dbObj_DISPLAYNAME =2;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME" ;
	public static final int cd_COLUMN_NAME =3;
	public static final String cd_DISPLAY_NAME_KEY = "cd_DISPLAY_NAME" ;
	public static final int cd_DISPLAY_NAME =4;
	/**
	 * TD1 and CD1 describe ZDB1, the column that ZDBColumn.REFERREDCOL points to. That join skips
	 * a column whose REFERREDCOL equals its own ID, so such a column gets nulls at positions 5, 6,
	 * 13, 30 and 35.
	 */
	public static final String TD1_TABLE_NAME_KEY = "TD1_TABLE_NAME" ;
	public static final int TD1_TABLE_NAME =5;
	public static final String CD1_COLUMN_NAME_KEY = "CD1_COLUMN_NAME" ;
	public static final int CD1_COLUMN_NAME =6;
	/**
	 * Position 7 takes pcd.COLUMN_NAME, the column FKColumnDefinition lists as referenced by this
	 * one. When no such row exists, it falls back to rpcd.COLUMN_NAME, the other column sharing a
	 * ZDBRelColInfo relation. That fallback is reached only when the column's own row has
	 * LOOKUPINFO 20 and STATUS 1. For example, column 5 with no FK row but a relation pairing it
	 * with column 9 yields the name of column 9.
	 */
	public static final String case_when_pcd_COLUMN_NAME_IS_NULL_then_rpcd_COLUMN_NAME_else_pcd_COLUMN_NAME_end_KEY = "case_when_pcd_COLUMN_NAME_IS_NULL_then_rpcd_COLUMN_NAME_else_pcd_COLUMN_NAME_end" ;
	public static final int case_when_pcd_COLUMN_NAME_IS_NULL_then_rpcd_COLUMN_NAME_else_pcd_COLUMN_NAME_end =7;
	public static final String ZST1_METADATA_KEY = "ZST1_METADATA" ;
	public static final int ZST1_METADATA =8;
	/**
	 * Positions 9, 11 and 15 use the same fallback: the referred column's subtype values from ZST2
	 * or ZDB1, else those of the related column from relcolsub or zdbrelcol. ZST2_DATATYPE at
	 * position 13 has no such fallback and stays null when ZDB1 does not match.
	 */
	public static final String case_when_ZST2_METADATA_IS_NULL_then_relcolsub_METADATA_else_ZST2_METADATA_end_KEY = "case_when_ZST2_METADATA_IS_NULL_then_relcolsub_METADATA_else_ZST2_METADATA_end" ;
	public static final int case_when_ZST2_METADATA_IS_NULL_then_relcolsub_METADATA_else_ZST2_METADATA_end =9;
	public static final String ZST1_NAME_KEY = "ZST1_NAME" ;
	public static final int ZST1_NAME =10;
	public static final String case_when_ZST2_NAME_IS_NULL_then_relcolsub_NAME_else_ZST2_NAME_end_KEY = "case_when_ZST2_NAME_IS_NULL_then_relcolsub_NAME_else_ZST2_NAME_end" ;
	public static final int case_when_ZST2_NAME_IS_NULL_then_relcolsub_NAME_else_ZST2_NAME_end =11;
	public static final String ZST1_DATATYPE_KEY = "ZST1_DATATYPE" ;
	public static final int ZST1_DATATYPE =12;
	public static final String ZST2_DATATYPE_KEY = "ZST2_DATATYPE" ;
	public static final int ZST2_DATATYPE =13;
	/**
	 * This is the raw subtype id of the column itself, and its name, metadata and data type appear
	 * at positions 10, 8 and 12 through ZST1.
	 */
	public static final String ZDBColumn_SUBTYPE_KEY = "ZDBColumn_SUBTYPE" ;
	public static final int ZDBColumn_SUBTYPE =14;
	public static final String case_when_ZDB1_SUBTYPE_IS_NULL_then_zdbrelcol_SUBTYPE_else_ZDB1_SUBTYPE_end_KEY = "case_when_ZDB1_SUBTYPE_IS_NULL_then_zdbrelcol_SUBTYPE_else_ZDB1_SUBTYPE_end" ;
	public static final int case_when_ZDB1_SUBTYPE_IS_NULL_then_zdbrelcol_SUBTYPE_else_ZDB1_SUBTYPE_end =15;
	public static final String ZDBColumn_CURRENCY_FORMAT_KEY = "ZDBColumn_CURRENCY_FORMAT" ;
	public static final int ZDBColumn_CURRENCY_FORMAT =16;
	/**
	 * From here the ZVC1 and ZVC2 items alternate in pairs. ZVC1 reads the view-column row of the
	 * column itself, and ZVC2 reads that of the referred column ZDB1. Both are limited to the view
	 * whose id is the table's ZDBTable.OBJID. For example, the column's alignment sits at 17 and
	 * the referred column's at 18.
	 */
	public static final String ZVC1_ALIGNMENT_KEY = "ZVC1_ALIGNMENT" ;
	public static final int ZVC1_ALIGNMENT =17;
	public static final String ZVC2_ALIGNMENT_KEY = "ZVC2_ALIGNMENT" ;
	public static final int ZVC2_ALIGNMENT =18;
	public static final String ZVC1_THOUSANDSEPSYMBOL_KEY = "ZVC1_THOUSANDSEPSYMBOL" ;
	public static final int ZVC1_THOUSANDSEPSYMBOL =19;
	public static final String ZVC2_THOUSANDSEPSYMBOL_KEY = "ZVC2_THOUSANDSEPSYMBOL" ;
	public static final int ZVC2_THOUSANDSEPSYMBOL =20;
	public static final String ZVC1_DECIMALPLACES_KEY = "ZVC1_DECIMALPLACES" ;
	public static final int ZVC1_DECIMALPLACES =21;
	public static final String ZVC2_DECIMALPLACES_KEY = "ZVC2_DECIMALPLACES" ;
	public static final int ZVC2_DECIMALPLACES =22;
	public static final String ZVC1_SHOWSYMBOL_KEY = "ZVC1_SHOWSYMBOL" ;
	public static final int ZVC1_SHOWSYMBOL =23;
	public static final String ZVC2_SHOWSYMBOL_KEY = "ZVC2_SHOWSYMBOL" ;
	public static final int ZVC2_SHOWSYMBOL =24;
	public static final String ZVC1_DATEFORMAT_KEY = "ZVC1_DATEFORMAT" ;
	public static final int ZVC1_DATEFORMAT =25;
	public static final String ZVC2_DATEFORMAT_KEY = "ZVC2_DATEFORMAT" ;
	public static final int ZVC2_DATEFORMAT =26;
	public static final String ZVC1_SHOWNEGATIVESIGN_KEY = "ZVC1_SHOWNEGATIVESIGN" ;
	public static final int ZVC1_SHOWNEGATIVESIGN =27;
	public static final String ZVC2_SHOWNEGATIVESIGN_KEY = "ZVC2_SHOWNEGATIVESIGN" ;
	public static final int ZVC2_SHOWNEGATIVESIGN =28;
	/**
	 * Because the where clause filters on td.TABLE_ID, this position echoes the bound TABLE_ID
	 * argument in every row, while position 30 holds the referred column's table.
	 */
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID" ;
	public static final int td_TABLE_ID =29;
	public static final String TD1_TABLE_ID_KEY = "TD1_TABLE_ID" ;
	public static final int TD1_TABLE_ID =30;
	/**
	 * The ZVC1/ZVC2 pairing resumes for decimal separator and locale, keeping ZVC1 at the odd
	 * positions 31 and 33 and ZVC2 at the even ones 32 and 34.
	 */
	public static final String ZVC1_DECIMALSEPSYMBOL_KEY = "ZVC1_DECIMALSEPSYMBOL" ;
	public static final int ZVC1_DECIMALSEPSYMBOL =31;
	public static final String ZVC2_DECIMALSEPSYMBOL_KEY = "ZVC2_DECIMALSEPSYMBOL" ;
	public static final int ZVC2_DECIMALSEPSYMBOL =32;
	public static final String ZVC1_USERLOCALE_KEY = "ZVC1_USERLOCALE" ;
	public static final int ZVC1_USERLOCALE =33;
	public static final String ZVC2_USERLOCALE_KEY = "ZVC2_USERLOCALE" ;
	public static final int ZVC2_USERLOCALE =34;
	public static final String CD1_DISPLAY_NAME_KEY = "CD1_DISPLAY_NAME" ;
	public static final int CD1_DISPLAY_NAME =35;
	/**
	 * Every returned row holds 1 here, since the inner join on ZDBColumn accepts only STATUS = 1.
	 */
	public static final String ZDBColumn_STATUS_KEY = "ZDBColumn_STATUS" ;
	public static final int ZDBColumn_STATUS =36;
	public static final String ZVC1_UNITS_KEY = "ZVC1_UNITS" ;
	public static final int ZVC1_UNITS =37;
	public static final String ZVC2_UNITS_KEY = "ZVC2_UNITS" ;
	public static final int ZVC2_UNITS =38;
	/**
	 * GEOROLE is read only from the referred column, so it is null whenever ZDB1 has no match.
	 * ISPIICOL at 40 is the last position and belongs to the column itself.
	 */
	public static final String ZDB1_GEOROLE_KEY = "ZDB1_GEOROLE" ;
	public static final int ZDB1_GEOROLE =39;
	public static final String ZDBColumn_ISPIICOL_KEY = "ZDBColumn_ISPIICOL" ;
	public static final int ZDBColumn_ISPIICOL =40;
	/**
	 * Lists the only placeholder the template contains, and the declared type LONG repeats the
	 * :LONG suffix written inside ${TABLE_ID:LONG}.
	 */
	public static class ARGS{
		public static final String TABLE_ID="TABLE_ID";
		public static final String TABLE_ID_TYPE="LONG";
	}
}
