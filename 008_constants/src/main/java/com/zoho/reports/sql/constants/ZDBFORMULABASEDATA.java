/*
 * Loads the active formula columns attached to one parent view, along with optional system-formula
 * and formula-type details. Each result column has an int position and a _KEY name built from
 * table alias and column, which keeps the two FORMULATYPE columns from sys and ft apart.
 */
package com.zoho.reports.sql.constants;

public class ZDBFORMULABASEDATA {
	public static final String QUERY_NAME = "ZDBFormulaBaseData";
	/**
	 * The inner join on ZDBFCRef keeps only formulas referenced from view OBJID. The two left
	 * joins keep formulas that lack a system or type entry, leaving the sys_ and ft_ columns null,
	 * and a formula with several matching entries yields one row per combination.
	 */
	public static final String TEMPLATE_QUERY = "select fc.ID,fc.TYPE,fc.SUBTYPE,fc.FORMULA,fc.COLUMNNAME,fc.USER_ZUID,sys.FORMULATYPE,sys.REFERREDCOL,ft.FORMULATYPE from ZDBFormulaColumn fc   inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = fc.ID  left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=fc.ID left join ZDBFormulaType ft on ft.FORMULA_ID=fc.ID where fcobj.PARENTVIEWID = ${OBJID:LONG} and fc.STATUS=1";
	public static final String DUMMY_QUERY = "select fc.ID,fc.TYPE,fc.SUBTYPE,fc.FORMULA,fc.COLUMNNAME,fc.USER_ZUID,sys.FORMULATYPE,sys.REFERREDCOL,ft.FORMULATYPE from ZDBFormulaColumn fc   inner join ZDBFCRef fcobj on fcobj.FORMULA_ID  = fc.ID  left join ZDBSysFormulaColumn sys on sys.FORMULA_ID=fc.ID left join ZDBFormulaType ft on ft.FORMULA_ID=fc.ID where fcobj.PARENTVIEWID = 1 and fc.STATUS=1";
	/**
	 * Positions 0 to 8 follow the select list order, so changing that list means renumbering these
	 * constants.
	 */
	public static final int fc_ID = 0;
	public static final java.lang.String fc_ID_KEY = "fc_ID";
	public static final int fc_TYPE = 1;
	public static final java.lang.String fc_TYPE_KEY = "fc_TYPE";
	public static final int fc_SUBTYPE = 2;
	public static final java.lang.String fc_SUBTYPE_KEY = "fc_SUBTYPE";
	public static final int fc_FORMULA = 3;
	public static final java.lang.String fc_FORMULA_KEY = "fc_FORMULA";
	public static final int fc_COLUMNNAME = 4;
	public static final java.lang.String fc_COLUMNNAME_KEY = "fc_COLUMNNAME";
	public static final int fc_USER_ZUID = 5;
	public static final java.lang.String fc_USER_ZUID_KEY = "fc_USER_ZUID";
	public static final int sys_FORMULATYPE = 6;
	public static final java.lang.String sys_FORMULATYPE_KEY = "sys_FORMULATYPE";
	public static final int sys_REFERREDCOL = 7;
	public static final java.lang.String sys_REFERREDCOL_KEY = "sys_REFERREDCOL";
	public static final int ft_FORMULATYPE = 8;
	public static final java.lang.String ft_FORMULATYPE_KEY = "ft_FORMULATYPE";
	public static class ARGS {
		public static final java.lang.String OBJID = "OBJID";
		public static final java.lang.String OBJID_TYPE = "LONG";
	}
}
