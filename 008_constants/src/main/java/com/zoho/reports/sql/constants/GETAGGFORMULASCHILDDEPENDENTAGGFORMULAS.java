/*
 * Holds one named SQL query that returns the distinct FORMULA_ID values from ZDBInvAggFormulaCols
 * whose REFERREDFORMULAID matches a given id, keeping only formula columns whose STATUS and
 * SYSTEMDELETED fall in supplied lists.
 */
package com.zoho.reports.sql.constants;

public class GETAGGFORMULASCHILDDEPENDENTAGGFORMULAS {
	public static final String QUERY_NAME = "GetAggFormulasChildDependentAggFormulas";
	/**
	 * Placeholders take the form ${NAME:TYPE}, and each NAME and TYPE matches an entry in ARGS.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(ziafc.FORMULA_ID) from ZDBInvAggFormulaCols  ziafcinner join ZDBFormulaColumn zfc on zfc.ID = ziafc.FORMULA_IDwhere ziafc.REFERREDFORMULAID IN ( ${FORMULAID:LONG} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
	/**
	 * Same text with each placeholder replaced by a sample literal: 1 for the LONG and 1,2,3 for
	 * each NUMBER_ARRAY.
	 */
	public static final String DUMMY_QUERY = "select distinct(ziafc.FORMULA_ID) from ZDBInvAggFormulaCols  ziafcinner join ZDBFormulaColumn zfc on zfc.ID = ziafc.FORMULA_IDwhere ziafc.REFERREDFORMULAID IN ( 1 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";
	/**
	 * The query selects one column, read at position 0 or by this key.
	 */
	public static final int ziafc_FORMULA_ID =  0;
	public static final String ziafc_FORMULA_ID_KEY =  "ziafc_FORMULA_ID";
	public static class ARGS {
	public static final String SYSTEMDELETED ="SYSTEMDELETED";
	public static final String SYSTEMDELETED_TYPE ="NUMBER_ARRAY";
	public static final String STATUS ="STATUS";
	public static final String STATUS_TYPE ="NUMBER_ARRAY";
	public static final String FORMULAID ="FORMULAID";
	public static final String FORMULAID_TYPE ="LONG";
	}
}
