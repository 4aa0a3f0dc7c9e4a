/*
 * Holds the PostgreSQL form of the formula-column delete, which takes the same OBJIDS argument as
 * the join-delete template.
 */
package com.zoho.reports.sql.constants;

public class ZDBPERMANENTDELETEAGGFORMULA_PGSQL
{

	public static final String QUERY_NAME = "ZDBPermanentDeleteAggFormula_pgsql";
	
	/**
	 * DELETE with USING joins ZDBFCRef only to filter, so rows leave ZDBFormulaColumn alone, and a
	 * formula referenced from two listed views is deleted once.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBFormulaColumn using ZDBFCRef where ZDBFCRef.FORMULA_ID = ZDBFormulaColumn.ID and ZDBFCRef.PARENTVIEWID IN (${OBJIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "delete from ZDBFormulaColumn using ZDBFCRef where ZDBFCRef.FORMULA_ID = ZDBFormulaColumn.ID and ZDBFCRef.PARENTVIEWID IN (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJIDS = "OBJIDS";
	public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
}
	

}
