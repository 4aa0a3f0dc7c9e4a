/*
 * Holds a query that takes a list of formula-column ids and returns each formula's COLUMNNAME with
 * the DISPLAYNAME of the object recorded as its PARENTVIEWID in ZDBFCRef. Callers bind the id
 * array by the ARGS name and read positions 0 and 1 or the alias-prefixed keys.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETAGGFORMULANAMESANDTABLENAMES.QUERY_NAME);
 * query.setNumberArray(ZDBGETAGGFORMULANAMESANDTABLENAMES.ARGS.DELAGGFOMULAS, new long[]{1});
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * String zfc_COLUMNNAME = result.getString(ZDBGETAGGFORMULANAMESANDTABLENAMES.zfc_COLUMNNAME);
 * String zfc_COLUMNNAME = result.getString(ZDBGETAGGFORMULANAMESANDTABLENAMES.zfc_COLUMNNAME_KEY);
 * String zdo_DISPLAYNAME = result.getString(ZDBGETAGGFORMULANAMESANDTABLENAMES.zdo_DISPLAYNAME);
 * String zdo_DISPLAYNAME = result.getString(ZDBGETAGGFORMULANAMESANDTABLENAMES.zdo_DISPLAYNAME_KEY);
 * }
 */
public class ZDBGETAGGFORMULANAMESANDTABLENAMES{

	public static final String QUERY_NAME = "ZDBGetAggFormulaNamesANDTableNames";
	/**
	 * Both joins are inner, so an id with no ZDBFCRef row, or whose PARENTVIEWID has no
	 * ZDBDBObject, yields nothing. A formula with several ZDBFCRef rows yields one row per
	 * reference. DUMMY_QUERY fills the array placeholder with 1,2,3.
	 */
	public static final String TEMPLATE_QUERY = "select zfc.COLUMNNAME,zdo.DISPLAYNAME from ZDBFormulaColumn zfc  inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID inner join ZDBDBObject zdo on zdo.ID = fcref.PARENTVIEWID where zfc.ID IN (${DELAGGFOMULAS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select zfc.COLUMNNAME,zdo.DISPLAYNAME from ZDBFormulaColumn zfc  inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID inner join ZDBDBObject zdo on zdo.ID = fcref.PARENTVIEWID where zfc.ID IN (1,2,3)";

	public static class ARGS {
		public static final String DELAGGFOMULAS = "DELAGGFOMULAS";
		public static final String DELAGGFOMULAS_TYPE = "NUMBER_ARRAY";
	}
	
	/**
	 * Keys combine alias and column, so zfc.COLUMNNAME gives zfc_COLUMNNAME and zdo.DISPLAYNAME
	 * gives zdo_DISPLAYNAME.
	 */
	public static final int zfc_COLUMNNAME = 0;
	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";
	public static final int zdo_DISPLAYNAME = 1;
	public static final String zdo_DISPLAYNAME_KEY = "zdo_DISPLAYNAME";
}
