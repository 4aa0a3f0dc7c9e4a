/*
 * Holds a query that finds the ids of ZDBDBObject rows, excluding TYPE 7, that use any of the
 * given formula ids through ZAViewColInst, ZACriteria or ZAVMFilters, with STATUS in a supplied
 * list.
 */
package com.zoho.reports.sql.constants;

public class GETAGGFORMULASCHILDDEPENDENTANALYSISVIEW {
	public static final String QUERY_NAME = "GetAggFormulasChildDependentAnalysisView";
	/**
	 * Three selects are joined by UNION, so an object reached through more than one table appears
	 * once; FORMULAIDS and STATUS each occur three times and get the same value at every
	 * occurrence.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAViewColInst zavci on zdo.ID = zavci.VIEWID where zavci.FORMULA_ID IN ( ${FORMULAIDS:NUMBER_ARRAY} ) and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zdo.TYPE != 7unionselect distinct(zdo.ID) from ZDBDBObject zdo inner join ZACriteria zac on zdo.ID = zac.VIEWIDwhere zac.FORMULA_ID IN ( ${FORMULAIDS:NUMBER_ARRAY} ) and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zdo.TYPE != 7union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAVMFilters zav on zdo.ID = zav.VIEWIDwhere zav.FORMULA_ID IN ( ${FORMULAIDS:NUMBER_ARRAY} ) and zdo.STATUS IN ( ${STATUS:NUMBER_ARRAY} )  and zdo.TYPE != 7";
	/**
	 * Every NUMBER_ARRAY placeholder is replaced by 1,2,3.
	 */
	public static final String DUMMY_QUERY = "select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAViewColInst zavci on zdo.ID = zavci.VIEWID where zavci.FORMULA_ID IN ( 1,2,3 ) and zdo.STATUS IN ( 1,2,3 ) and zdo.TYPE != 7unionselect distinct(zdo.ID) from ZDBDBObject zdo inner join ZACriteria zac on zdo.ID = zac.VIEWIDwhere zac.FORMULA_ID IN ( 1,2,3 ) and zdo.STATUS IN ( 1,2,3 ) and zdo.TYPE != 7union select distinct(zdo.ID) from ZDBDBObject zdo inner join ZAVMFilters zav on zdo.ID = zav.VIEWIDwhere zav.FORMULA_ID IN ( 1,2,3 ) and zdo.STATUS IN ( 1,2,3 )  and zdo.TYPE != 7";
	/**
	 * All three branches select only zdo.ID, so the result has one column at position 0.
	 */
	public static final int zdo_ID =  0;
	public static final String zdo_ID_KEY =  "zdo_ID";
	public static class ARGS {
	public static final String STATUS ="STATUS";
	public static final String STATUS_TYPE ="NUMBER_ARRAY";
	public static final String FORMULAIDS ="FORMULAIDS";
	public static final String FORMULAIDS_TYPE ="NUMBER_ARRAY";
	}
}
