/*
 * Names a query like GETTABLESCHILDDEPENDENTAGGFORMULA that pairs each formula column ID with the
 * listed parent view that references it.
 */
package com.zoho.reports.sql.constants;

public class GETTABLESCHILDDEPENDENTAGGFORMULAANDITSPARENT  
{
	public static final String QUERY_NAME="GetTablesChildDependentAggFormulaAndItsPArent";
	/**
	 * DISTINCT applies to the whole row, not only to zfc.ID despite the parentheses. For example,
	 * a formula referenced from views 1 and 2 gives two rows, (id,1) and (id,2).
	 */
	public static final String TEMPLATE_QUERY="select distinct(zfc.ID),fcref.PARENTVIEWID "+
                                   "from ZDBFCRef fcref "+
                                  "inner join ZDBFormulaColumn zfc on zfc.ID = fcref.FORMULA_ID "+
                                   "where fcref.PARENTVIEWID IN ( ${OBJIDS:NUMBER_ARRAY} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY="select distinct(zfc.ID),fcref.PARENTVIEWID "+
                                   "from ZDBFCRef fcref "+
                                  "inner join ZDBFormulaColumn zfc on zfc.ID = fcref.FORMULA_ID "+
                                   "where fcref.PARENTVIEWID IN ( 1,2,3 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";

	public static class ARGS 
	{
	/**
	 * Takes the same three NUMBER_ARRAY markers as the single-column variant.
	 */
	public static final String OBJIDS="OBJIDS"; 
	public static final String OBJIDS_TYPE="NUMBER_ARRAY";
	public static final String STATUS="STATUS"; 
	public static final String STATUS_TYPE="NUMBER_ARRAY";
	public static final String SYSTEMDELETED="SYSTEMDELETED"; 
	public static final String SYSTEMDELETED_TYPE="NUMBER_ARRAY";
	}
	
	public static final int zfc_ID=0;
	public static final String zfc_ID_KEY="zfc_ID";
	/**
	 * Index 1 holds the parent view; the fcref_ prefix comes from the qualified column name.
	 */
	public static final int fcref_PARENTVIEWID=1;
	public static final String fcref_PARENTVIEWID_KEY="fcref_PARENTVIEWID";
	
}
