/*
 * Holds the text of a read-only query that lists the active formula columns of one view, together
 * with their formatting, subtype and property values. It also holds an index constant and a key
 * string for each item in the select list, plus the argument name and type the query takes. Each
 * row is joined from ZDBFormatColumn, ZDBFormulaColumn, ZDBFCRef, ZDBSubType and
 * ZAZIAFormulaProperties. Many positions in the select list are literal nulls or booleans, so the
 * row keeps a fixed 67-column shape. The int constants are valid only while the select list in
 * both query strings stays in its current order.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMULACOLUMNS
{
	public static final String QUERY_NAME = "ZDBFormulaColumns";
	/**
	 * The inner joins keep only formula columns with STATUS = 1 that also have a ZDBFCRef row and
	 * a ZDBSubType row. A formula with no reference row or no subtype is silently left out rather
	 * than returned with nulls. If ZDBFCRef holds several rows for one FORMULA_ID, that column
	 * comes back once per row. The result is ordered by formatcol.VIEWINDEX ascending, and the
	 * ${VIEWID:LONG} slot is the only input.
	 */
	public static final String TEMPLATE_QUERY = "select zfc.ID,'C_DUMMY',zfc.COLUMNNAME, null, null, true, zdst.NAME,null,null, null,null,formatcol.VIEWINDEX,formatcol.VISIBLE, null,null,null,false, zfc.SUBTYPE,zdst.METADATA,zfc.FORMULA,null, null,null,null,null,null,zfc.DESCRIPTION, formatcol.CURRENCY_FORMAT,null,null,zfcr.PARENTVIEWID, formatcol.ALIGNMENT,formatcol.THOUSANDSEPSYMBOL,formatcol.DECIMALPLACES,formatcol.SHOWSYMBOL, formatcol.DATEFORMAT,formatcol.SHOWNEGATIVESIGN,  null,null,zdst.DISPLAYNAME, zdst.SQLTYPE, null,formatcol.VISIBLE,null,formatcol.DECIMALSEPSYMBOL,formatcol.USERLOCALE,null,zfc.ID,null,null,null,null,null,null,null,null,null,formatcol.UNITS,null,null,null,null,null,null,zfcProp.SYNONYMS,null,zfcProp.COLUMN_PRIORITY from ZDBFormatColumn formatcol inner join ZDBFormulaColumn zfc on zfc.ID=formatcol.FORMULA_ID and zfc.STATUS = 1 inner join ZDBFCRef zfcr  on zfcr.FORMULA_ID=formatcol.FORMULA_ID inner join ZDBSubType zdst on zdst.ID = zfc.SUBTYPE left join ZAZIAFormulaProperties zfcProp on zfc.ID = zfcProp.FORMULAID where formatcol.VIEWID=${VIEWID:LONG} order by formatcol.VIEWINDEX asc";
	/**
	 * Uses the same select list, joins and ordering as TEMPLATE_QUERY, so every index constant
	 * below fits its result as well.
	 */
	public static final String DUMMY_QUERY = "select zfc.ID,'C_DUMMY',zfc.COLUMNNAME, null, null, true, zdst.NAME,null,null, null,null,formatcol.VIEWINDEX,formatcol.VISIBLE, null,null,null,false, zfc.SUBTYPE,zdst.METADATA,zfc.FORMULA,null, null,null,null,null,null,zfc.DESCRIPTION, formatcol.CURRENCY_FORMAT,null,null,zfcr.PARENTVIEWID, formatcol.ALIGNMENT,formatcol.THOUSANDSEPSYMBOL,formatcol.DECIMALPLACES,formatcol.SHOWSYMBOL, formatcol.DATEFORMAT,formatcol.SHOWNEGATIVESIGN,  null,null,zdst.DISPLAYNAME, zdst.SQLTYPE, null,formatcol.VISIBLE,null,formatcol.DECIMALSEPSYMBOL,formatcol.USERLOCALE,null,zfc.ID,null,null,null,null,null,null,null,null,null,formatcol.UNITS,null,null,null,null,null,null,zfcProp.SYNONYMS,null,zfcProp.COLUMN_PRIORITY from ZDBFormatColumn formatcol inner join ZDBFormulaColumn zfc on zfc.ID=formatcol.FORMULA_ID and zfc.STATUS = 1 inner join ZDBFCRef zfcr  on zfcr.FORMULA_ID=formatcol.FORMULA_ID inner join ZDBSubType zdst on zdst.ID = zfc.SUBTYPE left join ZAZIAFormulaProperties zfcProp on zfc.ID = zfcProp.FORMULAID where formatcol.VIEWID=1 order by formatcol.VIEWINDEX asc";

	/**
	 * Each int is the 0-based position of an item in the select list, and its _KEY string is the
	 * alias-and-column name for that item. For example, zfc.ID comes first and so is 0, and
	 * 'C_DUMMY' comes second and so is 1. Adding or removing a select item shifts every later
	 * index, so the constants and both query strings must change together.
	 */
	public static final int zfc_ID = 0;
	public static final String zfc_ID_KEY = "zfc_ID";

	/**
	 * Comes from the string literal 'C_DUMMY' in the select list, so this position holds that same
	 * text in every row.
	 */
	public static final int C_DUMMY = 1;
	public static final String C_DUMMY_KEY = "C_DUMMY";

	public static final int zfc_COLUMNNAME = 2;
	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";

	/**
	 * Positions 3 and 4 are literal nulls in the select list and are always null. Every other
	 * null_JAVA_KEY constant below works the same way.
	 */
	public static final int null_JAVA_KEY = 3;
	public static final String null_JAVA_KEY_KEY = "null_JAVA_KEY";

	public static final int null_JAVA_KEY_3 = 4;
	public static final String null_JAVA_KEY_3_KEY = "null_JAVA_KEY_3";

	/**
	 * Comes from the literal true, so it is true in every row. Position 16, false_JAVA_KEY, is
	 * likewise always false.
	 */
	public static final int true_JAVA_KEY = 5;
	public static final String true_JAVA_KEY_KEY = "true_JAVA_KEY";

	/**
	 * Comes from ZDBSubType, reached through zfc.SUBTYPE. It is never null for lack of a match,
	 * because that join is an inner join.
	 */
	public static final int zdst_NAME = 6;
	public static final String zdst_NAME_KEY = "zdst_NAME";

	public static final int null_JAVA_KEY_4 = 7;
	public static final String null_JAVA_KEY_4_KEY = "null_JAVA_KEY_4";

	public static final int null_JAVA_KEY_5 = 8;
	public static final String null_JAVA_KEY_5_KEY = "null_JAVA_KEY_5";

	public static final int null_JAVA_KEY_6 = 9;
	public static final String null_JAVA_KEY_6_KEY = "null_JAVA_KEY_6";

	public static final int null_JAVA_KEY_7 = 10;
	public static final String null_JAVA_KEY_7_KEY = "null_JAVA_KEY_7";

	/**
	 * This is the value the rows are sorted on, so reading the rows in order gives rising values
	 * here.
	 */
	public static final int formatcol_VIEWINDEX = 11;
	public static final String formatcol_VIEWINDEX_KEY = "formatcol_VIEWINDEX";

	/**
	 * formatcol.VISIBLE is selected twice, here and at position 42, so both indexes give the same
	 * value for any row.
	 */
	public static final int formatcol_VISIBLE = 12;
	public static final String formatcol_VISIBLE_KEY = "formatcol_VISIBLE";

	public static final int null_JAVA_KEY_8 = 13;
	public static final String null_JAVA_KEY_8_KEY = "null_JAVA_KEY_8";

	public static final int null_JAVA_KEY_9 = 14;
	public static final String null_JAVA_KEY_9_KEY = "null_JAVA_KEY_9";

	public static final int null_JAVA_KEY_10 = 15;
	public static final String null_JAVA_KEY_10_KEY = "null_JAVA_KEY_10";

	public static final int false_JAVA_KEY = 16;
	public static final String false_JAVA_KEY_KEY = "false_JAVA_KEY";

	/**
	 * The join condition zdst.ID = zfc.SUBTYPE makes this equal to the ZDBSubType row whose NAME,
	 * METADATA, DISPLAYNAME and SQLTYPE appear at positions 6, 18, 39 and 40.
	 */
	public static final int zfc_SUBTYPE = 17;
	public static final String zfc_SUBTYPE_KEY = "zfc_SUBTYPE";

	public static final int zdst_METADATA = 18;
	public static final String zdst_METADATA_KEY = "zdst_METADATA";

	/**
	 * Holds ZDBFormulaColumn.FORMULA as stored. The query does not parse or check it.
	 */
	public static final int zfc_FORMULA = 19;
	public static final String zfc_FORMULA_KEY = "zfc_FORMULA";

	public static final int null_JAVA_KEY_11 = 20;
	public static final String null_JAVA_KEY_11_KEY = "null_JAVA_KEY_11";

	public static final int null_JAVA_KEY_12 = 21;
	public static final String null_JAVA_KEY_12_KEY = "null_JAVA_KEY_12";

	public static final int null_JAVA_KEY_13 = 22;
	public static final String null_JAVA_KEY_13_KEY = "null_JAVA_KEY_13";

	public static final int null_JAVA_KEY_14 = 23;
	public static final String null_JAVA_KEY_14_KEY = "null_JAVA_KEY_14";

	public static final int null_JAVA_KEY_15 = 24;
	public static final String null_JAVA_KEY_15_KEY = "null_JAVA_KEY_15";

	public static final int null_JAVA_KEY_16 = 25;
	public static final String null_JAVA_KEY_16_KEY = "null_JAVA_KEY_16";

	public static final int zfc_DESCRIPTION = 26;
	public static final String zfc_DESCRIPTION_KEY = "zfc_DESCRIPTION";

	public static final int formatcol_CURRENCY_FORMAT = 27;
	public static final String formatcol_CURRENCY_FORMAT_KEY = "formatcol_CURRENCY_FORMAT";

	public static final int null_JAVA_KEY_17 = 28;
	public static final String null_JAVA_KEY_17_KEY = "null_JAVA_KEY_17";

	public static final int null_JAVA_KEY_18 = 29;
	public static final String null_JAVA_KEY_18_KEY = "null_JAVA_KEY_18";

	/**
	 * Comes from ZDBFCRef rather than from the view being queried, so it can differ from the
	 * VIEWID argument. When a formula has several reference rows, this is the value that tells the
	 * repeated rows apart.
	 */
	public static final int zfcr_PARENTVIEWID = 30;
	public static final String zfcr_PARENTVIEWID_KEY = "zfcr_PARENTVIEWID";

	public static final int formatcol_ALIGNMENT = 31;
	public static final String formatcol_ALIGNMENT_KEY = "formatcol_ALIGNMENT";

	public static final int formatcol_THOUSANDSEPSYMBOL = 32;
	public static final String formatcol_THOUSANDSEPSYMBOL_KEY = "formatcol_THOUSANDSEPSYMBOL";

	public static final int formatcol_DECIMALPLACES = 33;
	public static final String formatcol_DECIMALPLACES_KEY = "formatcol_DECIMALPLACES";

	public static final int formatcol_SHOWSYMBOL = 34;
	public static final String formatcol_SHOWSYMBOL_KEY = "formatcol_SHOWSYMBOL";

	public static final int formatcol_DATEFORMAT = 35;
	public static final String formatcol_DATEFORMAT_KEY = "formatcol_DATEFORMAT";

	public static final int formatcol_SHOWNEGATIVESIGN = 36;
	public static final String formatcol_SHOWNEGATIVESIGN_KEY = "formatcol_SHOWNEGATIVESIGN";

	public static final int null_JAVA_KEY_19 = 37;
	public static final String null_JAVA_KEY_19_KEY = "null_JAVA_KEY_19";

	public static final int null_JAVA_KEY_20 = 38;
	public static final String null_JAVA_KEY_20_KEY = "null_JAVA_KEY_20";

	public static final int zdst_DISPLAYNAME = 39;
	public static final String zdst_DISPLAYNAME_KEY = "zdst_DISPLAYNAME";

	public static final int zdst_SQLTYPE = 40;
	public static final String zdst_SQLTYPE_KEY = "zdst_SQLTYPE";

	public static final int null_JAVA_KEY_21 = 41;
	public static final String null_JAVA_KEY_21_KEY = "null_JAVA_KEY_21";

	/**
	 * This is the second selection of formatcol.VISIBLE, so it always equals position 12 in the
	 * same row.
	 */
	public static final int formatcol_VISIBLE_3 = 42;
	public static final String formatcol_VISIBLE_3_KEY = "formatcol_VISIBLE_3";

	public static final int null_JAVA_KEY_22 = 43;
	public static final String null_JAVA_KEY_22_KEY = "null_JAVA_KEY_22";

	public static final int formatcol_DECIMALSEPSYMBOL = 44;
	public static final String formatcol_DECIMALSEPSYMBOL_KEY = "formatcol_DECIMALSEPSYMBOL";

	public static final int formatcol_USERLOCALE = 45;
	public static final String formatcol_USERLOCALE_KEY = "formatcol_USERLOCALE";

	public static final int null_JAVA_KEY_23 = 46;
	public static final String null_JAVA_KEY_23_KEY = "null_JAVA_KEY_23";

	/**
	 * This is the second selection of zfc.ID, so it always equals position 0 in the same row.
	 */
	public static final int zfc_ID_3 = 47;
	public static final String zfc_ID_3_KEY = "zfc_ID_3";

	public static final int null_JAVA_KEY_24 = 48;
	public static final String null_JAVA_KEY_24_KEY = "null_JAVA_KEY_24";

	public static final int null_JAVA_KEY_25 = 49;
	public static final String null_JAVA_KEY_25_KEY = "null_JAVA_KEY_25";

	public static final int null_JAVA_KEY_26 = 50;
	public static final String null_JAVA_KEY_26_KEY = "null_JAVA_KEY_26";

	public static final int null_JAVA_KEY_27 = 51;
	public static final String null_JAVA_KEY_27_KEY = "null_JAVA_KEY_27";

	public static final int null_JAVA_KEY_28 = 52;
	public static final String null_JAVA_KEY_28_KEY = "null_JAVA_KEY_28";

	public static final int null_JAVA_KEY_29 = 53;
	public static final String null_JAVA_KEY_29_KEY = "null_JAVA_KEY_29";

	public static final int null_JAVA_KEY_30 = 54;
	public static final String null_JAVA_KEY_30_KEY = "null_JAVA_KEY_30";

	public static final int null_JAVA_KEY_31 = 55;
	public static final String null_JAVA_KEY_31_KEY = "null_JAVA_KEY_31";

	public static final int null_JAVA_KEY_32 = 56;
	public static final String null_JAVA_KEY_32_KEY = "null_JAVA_KEY_32";

	/**
	 * formatcol.UNITS is the only non-null value between positions 48 and 63.
	 */
	public static final int formatcol_UNITS = 57;
	public static final String formatcol_UNITS_KEY = "formatcol_UNITS";

	public static final int null_JAVA_KEY_33 = 58;
	public static final String null_JAVA_KEY_33_KEY = "null_JAVA_KEY_33";

	public static final int null_JAVA_KEY_34 = 59;
	public static final String null_JAVA_KEY_34_KEY = "null_JAVA_KEY_34";

	public static final int null_JAVA_KEY_35 = 60;
	public static final String null_JAVA_KEY_35_KEY = "null_JAVA_KEY_35";

	public static final int null_JAVA_KEY_36 = 61;
	public static final String null_JAVA_KEY_36_KEY = "null_JAVA_KEY_36";

	public static final int null_JAVA_KEY_37 = 62;
	public static final String null_JAVA_KEY_37_KEY = "null_JAVA_KEY_37";

	public static final int null_JAVA_KEY_38 = 63;
	public static final String null_JAVA_KEY_38_KEY = "null_JAVA_KEY_38";

	/**
	 * Comes from the left join on ZAZIAFormulaProperties, so it is null whenever a formula has no
	 * properties row. The same holds for position 66.
	 */
	public static final int zfcProp_SYNONYMS = 64;
	public static final String zfcProp_SYNONYMS_KEY = "zfcProp_SYNONYMS";

	public static final int null_JAVA_KEY_39 = 65;
	public static final String null_JAVA_KEY_39_KEY = "null_JAVA_KEY_39";

	/**
	 * This is the last select item, so a row has 67 columns, at indexes 0 through 66.
	 */
	public static final int zfcProp_COLUMN_PRIORITY = 66;
	public static final String zfcProp_COLUMN_PRIORITY_KEY = "zfcProp_COLUMN_PRIORITY";

	/**
	 * Lists the names and declared types of the query's inputs.
	 */
	public static class ARGS
	{
		/**
		 * Matches the ${VIEWID:LONG} slot in TEMPLATE_QUERY, and its type string equals the LONG
		 * written there.
		 */
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
	}
}
