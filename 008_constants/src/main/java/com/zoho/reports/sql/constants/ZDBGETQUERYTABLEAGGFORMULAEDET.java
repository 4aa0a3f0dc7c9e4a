/*
 * Returns the id, column name and formula of each formula column whose reference row names OBJID
 * as its parent view. The result also echoes PARENTVIEWID.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQUERYTABLEAGGFORMULAEDET {

	public static final String QUERY_NAME = "ZDBGetQueryTableAggFormulaeDet";

	/**
	 * The WHERE clause tests a column of the left-joined ZDBFCRef table. Formula columns with no
	 * reference row have a null there and are dropped, so every returned row has fcr.PARENTVIEWID
	 * equal to OBJID.
	 */
	public static final String TEMPLATE_QUERY = "select  forcol.ID , forcol.COLUMNNAME , forcol.FORMULA , fcr.PARENTVIEWID from ZDBFormulaColumn forcol left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID "
				+ "where fcr.PARENTVIEWID=${OBJID:LONG};";

	public static final String DUMMY_QUERY = "select  forcol.ID , forcol.COLUMNNAME , forcol.FORMULA , fcr.PARENTVIEWID from ZDBFormulaColumn forcol left join ZDBFCRef as fcr on fcr.FORMULA_ID=forcol.ID "
				+ "where fcr.PARENTVIEWID=1;";

	public static final int forcol_ID = 0;

	public static final String forcol_ID_KEY = "forcol_ID";

	public static final int forcol_COLUMNNAME = 1;

	public static final String forcol_COLUMNNAME_KEY = "forcol_COLUMNNAME";

	public static final int forcol_FORMULA = 2;

	public static final String forcol_FORMULA_KEY = "forcol_FORMULA";

	/**
	 * PARENTVIEWID is the fourth selected column, so its index is 3. Its key keeps the fcr alias.
	 */
	public static final int fcr_PARENTVIEWID = 3;

	public static final String fcr_PARENTVIEWID_KEY = "fcr_PARENTVIEWID";

	public static class ARGS {

		public static final String OBJID = "OBJID"; //number argument

		public static final String OBJID_TYPE = "LONG";
	}

}
//@formatter:on
