/*
 * Holds a query that, for one view id, returns the formula text, column name and id of each
 * ZDBFormulaColumn with STATUS 1. The column must be linked from a ZAViewColInst row of that view
 * whose OPERATION is 'AGG_FORMULA'. Callers bind OBJID and read positions 0 to 2 or the keys.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETAGGCOLSFORVIEW.QUERY_NAME);
 * query.setLong(ZDBGETAGGCOLSFORVIEW.ARGS.OBJID, 1);
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * String FORMULA = result.getString(ZDBGETAGGCOLSFORVIEW.FORMULA);
 * String FORMULA = result.getString(ZDBGETAGGCOLSFORVIEW.FORMULA_KEY);
 * String COLUMNNAME = result.getString(ZDBGETAGGCOLSFORVIEW.COLUMNNAME);
 * String COLUMNNAME = result.getString(ZDBGETAGGCOLSFORVIEW.COLUMNNAME_KEY);
 * long zdfc_ID = result.getLong(ZDBGETAGGCOLSFORVIEW.zdfc_ID);
 * long zdfc_ID = result.getLong(ZDBGETAGGCOLSFORVIEW.zdfc_ID_KEY);
 * }
 */
public class ZDBGETAGGCOLSFORVIEW{

	public static final String QUERY_NAME = "ZDBGetAggColsForView";
	/**
	 * FORMULA, COLUMNNAME, VIEWID and OPERATION carry no alias, so for the statement to resolve
	 * each must exist in only one of the two joined tables. The argument is named OBJID but is
	 * compared with VIEWID.
	 */
	public static final String TEMPLATE_QUERY = "select FORMULA,COLUMNNAME,zdfc.ID from ZDBFormulaColumn zdfc     inner join ZAViewColInst zvc on      zvc.FORMULA_ID=zdfc.ID where VIEWID=${OBJID:LONG} and OPERATION='AGG_FORMULA' and zdfc.STATUS=1;";
	public static final String DUMMY_QUERY = "select FORMULA,COLUMNNAME,zdfc.ID from ZDBFormulaColumn zdfc     inner join ZAViewColInst zvc on      zvc.FORMULA_ID=zdfc.ID where VIEWID=1 and OPERATION='AGG_FORMULA' and zdfc.STATUS=1;";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
	
	/**
	 * Unqualified select columns get keys with no alias prefix, unlike zdfc_ID at position 2,
	 * whose key comes from zdfc.ID.
	 */
	public static final int FORMULA = 0;
	public static final String FORMULA_KEY = "FORMULA";
	public static final int COLUMNNAME = 1;
	public static final String COLUMNNAME_KEY = "COLUMNNAME";
	public static final int zdfc_ID = 2;
	public static final String zdfc_ID_KEY = "zdfc_ID";
}
