/*
 * Holds a SQL template listing the active formula columns of every active object in one active
 * database. It also holds a literal-filled copy, index and key constants for its eleven result
 * columns, and the argument's name and type. Its column layout matches ZAFCMETADATAFETCHOBJIDS but
 * not ZAFCMETADATAFETCH, which has literal Null columns, so the same field has different indexes:
 * forcol_TYPE is 4 here and 6 there.
 */
package com.zoho.reports.sql.constants;

public class ZAFCMETADATAFETCHDBID {

	public static final String QUERY_NAME = "ZAFCMetaDataFetchDBID";
	/**
	 * The inner joins keep only formulas whose parent object has STATUS 1 and whose database has
	 * STATUS 1 and an ID equal to DBID. There is no ZDBFormatColumn join, so no VISIBLE column is
	 * returned.
	 */
	public static final String TEMPLATE_QUERY = "select  forcol.ID, forcol.COLUMNNAME, ZST1.METADATA, ZST1.ICON, forcol.TYPE, fcr.PARENTVIEWID, ZST1.NAME, forcol.DESCRIPTION, ZST1.ID , zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY " +
            "from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID inner join ZDBDBObject o on fcr.PARENTVIEWID = o.ID and o.STATUS = 1 inner join ZDBDatabase db on db.ID = o.DBID and db.STATUS = 1 " +
            "where db.ID = ${DBID:LONG} and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

	public static final String DUMMY_QUERY = "select  forcol.ID, forcol.COLUMNNAME, ZST1.METADATA, ZST1.ICON, forcol.TYPE, fcr.PARENTVIEWID, ZST1.NAME, forcol.DESCRIPTION, ZST1.ID , zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY " +
            "from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID inner join ZDBDBObject o on fcr.PARENTVIEWID = o.ID and o.STATUS = 1 inner join ZDBDatabase db on db.ID = o.DBID and db.STATUS = 1 " +
            "where db.ID = 1 and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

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
	/**
	 * ZST1_ID returns the subtype ID, which ZAFCMETADATAFETCH does not select; it is null when the
	 * ZDBSubType left join finds no row.
	 */
	public static final int ZST1_ID = 8;
	public static final String ZST1_ID_KEY = "ZST1_ID";
	public static final int zfcProp_SYNONYMS = 9;
	public static final String zfcProp_SYNONYMS_KEY = "zfcProp_SYNONYMS";
	public static final int zfcProp_COLUMN_PRIORITY = 10;
	public static final String zfcProp_COLUMN_PRIORITY_KEY = "zfcProp_COLUMN_PRIORITY";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
