/*
 * Holds a named select that, for one referred formula ID, finds the aggregate formula columns that
 * refer to it, filtered by formula status and system-deleted flags. Each result row gives the
 * formula's ID and a parent view ID taken from ZDBFCRef.
 */
package com.zoho.reports.sql.constants;

public class GETAGGFORMULASCHILDDEPENDENTAGGFORMULAANDITSPARENT {
		public static final String QUERY_NAME = "GetAggFormulasChildDependentAggFormulaAndItsParent";
	/**
	 * FORMULAID is a single LONG even though it sits inside IN ( ). STATUS and SYSTEMDELETED are
	 * NUMBER_ARRAY lists, written as 1,2,3 in the sample form.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(ziafc.FORMULA_ID),fcref.PARENTVIEWID from ZDBInvAggFormulaCols  ziafc inner join ZDBFormulaColumn zfc on zfc.ID = ziafc.FORMULA_ID inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID where ziafc.REFERREDFORMULAID IN ( ${FORMULAID:LONG} ) and zfc.STATUS IN ( ${STATUS:NUMBER_ARRAY} ) and zfc.SYSTEMDELETED IN ( ${SYSTEMDELETED:NUMBER_ARRAY} )";
	public static final String DUMMY_QUERY = "select distinct(ziafc.FORMULA_ID),fcref.PARENTVIEWID from ZDBInvAggFormulaCols  ziafc inner join ZDBFormulaColumn zfc on zfc.ID = ziafc.FORMULA_ID inner join ZDBFCRef fcref on zfc.ID = fcref.FORMULA_ID where ziafc.REFERREDFORMULAID IN ( 1 ) and zfc.STATUS IN ( 1,2,3 ) and zfc.SYSTEMDELETED IN ( 1,2,3 )";
	public static class ARGS {
		 public static final String STATUS = "STATUS";
		 public static final String STATUS_TYPE = "NUMBER_ARRAY";
		 public static final String SYSTEMDELETED = "SYSTEMDELETED";
		 public static final String SYSTEMDELETED_TYPE = "NUMBER_ARRAY";
		 public static final String FORMULAID = "FORMULAID";
		 public static final String FORMULAID_TYPE = "LONG";
	}
	/**
	 * distinct applies to the whole selected row, not just the parenthesised column, so a formula
	 * with several parent views returns one row per view.
	 */
	public static final int ziafc_FORMULA_ID = 0;
	public static final String ziafc_FORMULA_ID_KEY = "ziafc_FORMULA_ID";	public static final int fcref_PARENTVIEWID = 1;
	public static final String fcref_PARENTVIEWID_KEY = "fcref_PARENTVIEWID";}
