/*
 * Holds a named multi-table delete template that removes formula columns referenced from any given
 * parent view ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBPERMANENTDELETEAGGFORMULA
{

	public static final String QUERY_NAME = "ZDBPermanentDeleteAggFormula";
	
	/**
	 * Only the zfc alias follows the delete keyword, so just ZDBFormulaColumn rows are removed and
	 * the matching ZDBFCRef rows are left by this statement.
	 */
	public static final String TEMPLATE_QUERY = "delete zfc from ZDBFormulaColumn zfc inner join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID where ref.PARENTVIEWID IN (${OBJIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete zfc from ZDBFormulaColumn zfc inner join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID where ref.PARENTVIEWID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJIDS = "OBJIDS";
	public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
}
	

}
