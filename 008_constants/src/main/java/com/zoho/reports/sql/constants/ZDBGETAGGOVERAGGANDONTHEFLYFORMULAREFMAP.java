package com.zoho.reports.sql.constants;

/**
 * Holds one named query: its SQL template, a copy with every placeholder filled by a literal, the
 * argument names, and the positions of the result columns.
 */
public class ZDBGETAGGOVERAGGANDONTHEFLYFORMULAREFMAP
{
	public static final String QUERY_NAME = "ZDBGetAggOverAggAndOnTheFlyFormulaRefMap"; //NO I18N
	
	/**
	 * The union runs two selects and both filter on the same VIEWID. The placeholder therefore
	 * appears twice and both must get the same value. A union takes its column names from the
	 * first select, so REFERREDFORMULAID values come back under refcol_REFERREDCOL.
	 */
	public static final String TEMPLATE_QUERY = "select refcol.FORMULA_ID,refcol.REFERREDCOL from ZDBColumn "
+ "zdbcol  inner join ZDBInvFormulaCols refcol on refcol.REFERREDCOL = zdbcol.ID" //NO I18N
+ "where zdbcol.STATUS = 1 and zdbcol.ISMATERIALIZED=false and zdbcol.PARENTVIEWID="
+ "${VIEWID:LONG}"	//NO I18N
+ "union"	//NO I18N
+ "select refcol.FORMULA_ID,refcol.REFERREDFORMULAID"	//NO I18N
+ " from ZDBFormulaColumn zfc inner join ZDBInvAggFormulaCols refcol on refcol.FORMULA_ID = zfc.ID"	//NO I18N
+ " join ZDBFormatColumn formatcol on zfc.ID=formatcol.FORMULA_ID"	//NO I18N
+ "where zfc.STATUS = 1 and formatcol.VIEWID="	//NO I18N
+ "${VIEWID:LONG}"	//NO I18N
;	//NO I18N

	/**
	 * This is the template with each VIEWID replaced by 1, so any edit to one string has to be
	 * made to the other too.
	 */
	public static final String DUMMY_QUERY = "select refcol.FORMULA_ID,refcol.REFERREDCOL from ZDBColumn "
+ "zdbcol  inner join ZDBInvFormulaCols refcol on refcol.REFERREDCOL = zdbcol.ID" //NO I18N
+ "where zdbcol.STATUS = 1 and zdbcol.ISMATERIALIZED=false and zdbcol.PARENTVIEWID="
+ "1"	//NO I18N
+ "union"	//NO I18N
+ "select refcol.FORMULA_ID,refcol.REFERREDFORMULAID"	//NO I18N
+ " from ZDBFormulaColumn zfc inner join ZDBInvAggFormulaCols refcol on refcol.FORMULA_ID = zfc.ID"	//NO I18N
+ " join ZDBFormatColumn formatcol on zfc.ID=formatcol.FORMULA_ID"	//NO I18N
+ "where zfc.STATUS = 1 and formatcol.VIEWID="	//NO I18N
+ "1"	//NO I18N
;	//NO I18N

	public static class ARGS{
		public static final String VIEWID="VIEWID";	//NO I18N
		public static final String VIEWID_TYPE="LONG";	//NO I18N
	}

	/**
	 * Indices 0 and 1 follow the select order, so reordering the template's columns changes them.
	 */
	public static final int refcol_FORMULA_ID = 0;
	public static final String refcol_FORMULA_ID_KEY = "refcol_FORMULA_ID";	//NO I18N
	public static final int refcol_REFERREDCOL = 1;
	public static final String refcol_REFERREDCOL_KEY = "refcol_REFERREDCOL";	//NO I18N
}
