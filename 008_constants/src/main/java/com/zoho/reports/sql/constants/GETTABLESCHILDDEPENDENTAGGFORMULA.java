/*
 * Names a query that collects the IDs of formula columns referenced from any view in a list of
 * parent views, limited to given STATUS and SYSTEMDELETED values. Each of the three markers takes
 * a NUMBER_ARRAY, written as comma-separated numbers inside the IN list, as the 1,2,3 in
 * DUMMY_QUERY shows.
 */
package com.zoho.reports.sql.constants;

public class GETTABLESCHILDDEPENDENTAGGFORMULA  
{
	public static final String QUERY_NAME="GetTablesChildDependentAggFormula";
	/**
	 * DISTINCT collapses repeats, so a formula referenced from two of the listed views still
	 * yields one ID.
	 */
	public static final String TEMPLATE_QUERY="select distinct(zfc.ID) "+
                                   "from ZDBFCRef fcref "+
                                   "inner join ZDBFormulaColumn zfc on zfc.ID = fcref.FORMULA_ID "+
                                   "where PARENTVIEWID IN ( ${OBJIDS:NUMBER_ARRAY} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY="select distinct(zfc.ID) "+
                                   "from ZDBFCRef fcref "+
                                   "inner join ZDBFormulaColumn zfc on zfc.ID = fcref.FORMULA_ID "+
                                   "where PARENTVIEWID IN ( 1,2,3 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";

	public static class ARGS 
	{
	/**
	 * OBJIDS are compared with fcref PARENTVIEWID values.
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
	
}
