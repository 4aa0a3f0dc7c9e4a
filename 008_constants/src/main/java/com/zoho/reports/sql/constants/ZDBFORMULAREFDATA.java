/*
 * Holds a query that lists, for every active formula column attached through ZDBFCRef to one
 * parent object, each column that formula refers to. It yields one row per formula and referred
 * column, sorted by formula id so that each formula's references come out next to each other.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMULAREFDATA
{
	public static final String QUERY_NAME = "ZDBFormulaRefData";
	public static final String TEMPLATE_QUERY = "select   ic.FORMULA_ID,ic.REFERREDCOL  from ZDBFormulaColumn fc   inner join ZDBInvFormulaCols ic on ic.FORMULA_ID  = fc.ID  inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = fc.ID  where fcobj.PARENTVIEWID = ${OBJID:LONG} and fc.STATUS = 1 order by ic.FORMULA_ID";
	public static final String DUMMY_QUERY = "select   ic.FORMULA_ID,ic.REFERREDCOL  from ZDBFormulaColumn fc   inner join ZDBInvFormulaCols ic on ic.FORMULA_ID  = fc.ID  inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = fc.ID  where fcobj.PARENTVIEWID = 1 and fc.STATUS = 1 order by ic.FORMULA_ID";

	/**
	 * Position 0 is the formula id. Since rows are ordered by it, a change in this value marks the
	 * start of the next formula's references.
	 */
	public static final int ic_FORMULA_ID = 0;
	public static final String ic_FORMULA_ID_KEY = "ic_FORMULA_ID";

	public static final int ic_REFERREDCOL = 1;
	public static final String ic_REFERREDCOL_KEY = "ic_REFERREDCOL";

	public static class ARGS
	{
		/**
		 * Fills ${OBJID:LONG}, which is compared with fcobj.PARENTVIEWID.
		 */
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
