/*
 * Holds a SQL template listing the active formula columns whose parent view ID is in a given list.
 * It also holds a literal-filled copy, index and key constants for its eleven result columns, and
 * the argument's name and type. The select list and indexes are the same as in
 * ZAFCMETADATAFETCHDBID, so a row from either query can be read with the same indexes.
 */
package com.zoho.reports.sql.constants;

public class ZAFCMETADATAFETCHOBJIDS {

	public static final String QUERY_NAME = "ZAFCMetaDataFetchOBJIDS";
	/**
	 * OBJIDS expands to a comma list, written 1,2,3 in DUMMY_QUERY. Unlike the DBID variant, there
	 * is no join on ZDBDBObject or ZDBDatabase, so the STATUS of the parent object and its
	 * database is not checked. fcr_PARENTVIEWID shows which listed view each row came from.
	 */
	public static final String TEMPLATE_QUERY = "select  forcol.ID, forcol.COLUMNNAME, ZST1.METADATA, ZST1.ICON, forcol.TYPE, fcr.PARENTVIEWID, ZST1.NAME, forcol.DESCRIPTION, ZST1.ID , zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY " +
            "from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID " +
            "where fcr.PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY}) and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

	public static final String DUMMY_QUERY = "select  forcol.ID, forcol.COLUMNNAME, ZST1.METADATA, ZST1.ICON, forcol.TYPE, fcr.PARENTVIEWID, ZST1.NAME, forcol.DESCRIPTION, ZST1.ID , zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY " +
            "from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID " +
            "where fcr.PARENTVIEWID in (1,2,3) and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

	/**
	 * The indexes run from 0 to 10 in select list order. ZST1_ID at 8 is null when the subtype
	 * left join finds no row.
	 */
	public static final int forcol_ID = 0;
	public static final String forcol_ID_KEY = "forcol_ID";
	public static final int forcol_COLUMNNAME = 1;
	public static final String forcol_COLUMNNAME_KEY = "forcol_COLUMNNAME";
	public static final int ZST1_METADATA = 2;
	public static final String ZST1_METADATA_KEY = "ZST1_METADATA";
	public static final int ZST1_ICON = 3;
	public static final String ZST1_ICON_KEY = "ZST1_ICON";
	public static final int forcol_TYPE = 4;
	public static final String forcol_TYPE_KEY = "forcol_TYPE";
	public static final int fcr_PARENTVIEWID = 5;
	public static final String fcr_PARENTVIEWID_KEY = "fcr_PARENTVIEWID";
	public static final int ZST1_NAME = 6;
	public static final String ZST1_NAME_KEY = "ZST1_NAME";
	public static final int forcol_DESCRIPTION = 7;
	public static final String forcol_DESCRIPTION_KEY = "forcol_DESCRIPTION";
	public static final int ZST1_ID = 8;
	public static final String ZST1_ID_KEY = "ZST1_ID";
	public static final int zfcProp_SYNONYMS = 9;
	public static final String zfcProp_SYNONYMS_KEY = "zfcProp_SYNONYMS";
	public static final int zfcProp_COLUMN_PRIORITY = 10;
	public static final String zfcProp_COLUMN_PRIORITY_KEY = "zfcProp_COLUMN_PRIORITY";

	public static class ARGS
	{
		public static final String OBJIDS = "OBJIDS";
		public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
	}

}
