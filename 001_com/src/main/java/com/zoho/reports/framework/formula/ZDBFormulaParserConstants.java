package com.zoho.reports.framework.formula;

/**
 * Indexes into the Object[] returned by getBuildFormula, whose length is
 * FORMULA_PARSED_DETAIL_LENGTH.
 */
public interface ZDBFormulaParserConstants {
	// CONSTANTS FOR BUILD FORMULA
	public static final int FORMULA_INV_COLLIST = 0;
	public static final int FORMULA_ALL_INV_COLLIST = 1;
    public static final int FORMULA_INV_AGG_COLLIST = 2;
    public static final int FORMULA_ALL_INV_AGG_COLLIST = 3;
    public static final int FORMULA_DISPLAY_LIST = 4;
	public static final int FORMULA_SQL_LIST = 5;
	public static final int FORMULA_EXPR_TREE = 6;
	/**
	 * Index of the set of variable ids used. isVariableInvolved tests it for emptiness.
	 */
	public static final int FORMULA_INV_VAR_LIST =7 ;
    public static final int FORMULA_PARSED_DETAIL_LENGTH = 8;
	

	// CONSTANTS FOR UNDERLYING FORMULA OBJ
	public static final int UNDERLYING_FORMULA = 0;								// formula expression components
	/**
	 * Indexes into the List[] built by getFormulaObj, whose length is UL_FORMULA_OBJ_LENGTH.
	 */
	public static final int FULL_COLLIST = 1;								// table.col names referenced in the formula
	public static final int FULL_TABLELIST = 2;									// table names found in the formula
	public static final int UL_FORMULA_OBJ_LENGTH = 3;
	
}
