/*
 * Holds a SQL template that lists the active formula columns of one view with their subtype,
 * format visibility and property details. It also holds a literal-filled copy, index and key
 * constants for its fifteen result columns, and the argument's name and type. The index constants
 * follow the select list order, so the two must change together.
 */
package com.zoho.reports.sql.constants;

public class ZAFCMETADATAFETCH {

	public static final String QUERY_NAME = "ZAFCMetaDataFetch";
	/**
	 * OBJID is used twice, once in the ZDBFormatColumn join and once on fcr.PARENTVIEWID, so
	 * visibility comes from the view that the columns belong to. A formula with no format row
	 * still appears, with fcf.VISIBLE null. The where test on fcr.PARENTVIEWID drops formulas that
	 * have no ZDBFCRef row. The sys.FORMULATYPE is NULL test keeps formulas with no
	 * ZDBSysFormulaColumn row or with a null type.
	 */
	public static final String TEMPLATE_QUERY = "select  forcol.ID ,   forcol.COLUMNNAME , ZST1.METADATA , Null , ZST1.ICON ,Null , forcol.TYPE , fcr.PARENTVIEWID , ZST1.NAME , Null , Null , fcf.VISIBLE, forcol.DESCRIPTION, zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY" +
            " from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZDBFormatColumn fcf on (fcf.FORMULA_ID=forcol.ID and fcf.VIEWID=${OBJID:LONG}) left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID " +
            " where fcr.PARENTVIEWID=${OBJID:LONG} and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

	public static final String DUMMY_QUERY = "select  forcol.ID ,   forcol.COLUMNNAME , ZST1.METADATA , Null , ZST1.ICON ,Null , forcol.TYPE , fcr.PARENTVIEWID , ZST1.NAME , Null , Null , fcf.VISIBLE, forcol.DESCRIPTION, zfcProp.SYNONYMS , zfcProp.COLUMN_PRIORITY " +
            "from ZDBFormulaColumn forcol left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=forcol.ID left join ZDBSubType  as ZST1 on ZST1.ID=forcol.SUBTYPE left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID left join ZDBFormatColumn fcf on (fcf.FORMULA_ID=forcol.ID and fcf.VIEWID=1) left join ZAZIAFormulaProperties as zfcProp on zfcProp.FORMULAID = forcol.ID " +
            " where fcr.PARENTVIEWID=1 and sys.FORMULATYPE is NULL and forcol.STATUS = 1";

	public static final int forcol_ID = 0;
	public static final String forcol_ID_KEY = "forcol_ID";
	public static final int forcol_COLUMNNAME = 1;
	public static final String forcol_COLUMNNAME_KEY = "forcol_COLUMNNAME";
	public static final int ZST1_METADATA = 2;
	public static final String ZST1_METADATA_KEY = "ZST1_METADATA";
	/**
	 * The literal Null columns sit at 3, 5, 9 and 10 and are named Null, Null_3, Null_4 and
	 * Null_5. The suffix does not equal the position, so read these columns through the constants.
	 */
	public static final int Null = 3;
	public static final String Null_KEY = "Null";
	public static final int ZST1_ICON = 4;
	public static final String ZST1_ICON_KEY = "ZST1_ICON";
	public static final int Null_3 = 5;
	public static final String Null_3_KEY = "Null_3";
	public static final int forcol_TYPE = 6;
	public static final String forcol_TYPE_KEY = "forcol_TYPE";
	public static final int fcr_PARENTVIEWID = 7;
	public static final String fcr_PARENTVIEWID_KEY = "fcr_PARENTVIEWID";
	public static final int ZST1_NAME = 8;
	public static final String ZST1_NAME_KEY = "ZST1_NAME";
	public static final int Null_4 = 9;
	public static final String Null_4_KEY = "Null_4";
	public static final int Null_5 = 10;
	public static final String Null_5_KEY = "Null_5";
	public static final int fcf_VISIBLE = 11;
	public static final String fcf_VISIBLE_KEY = "fcf_VISIBLE";
	public static final int forcol_DESCRIPTION = 12;
	public static final String forcol_DESCRIPTION_KEY = "forcol_DESCRIPTION";
	public static final int zfcProp_SYNONYMS = 13;
	public static final String zfcProp_SYNONYMS_KEY = "zfcProp_SYNONYMS";
	public static final int zfcProp_COLUMN_PRIORITY = 14;
	public static final String zfcProp_COLUMN_PRIORITY_KEY = "zfcProp_COLUMN_PRIORITY";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

}
