/*
 * Runs one delete over ZDBFormulaColumn and ZDBFCRef, keyed by a list of formula ids.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the given formulas with their parent-view references (ZDBFCRef).
 */
public class ZDBDELETEFORMULACOLS
{
	public static final String QUERY_NAME = "ZDBDeleteFormulaCols";
	/**
	 * The left join also removes formulas that have no reference rows; an inner join would leave
	 * those formulas in place.
	 */
	public static final String TEMPLATE_QUERY = "delete zfc, ref from ZDBFormulaColumn zfc left join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID where zfc.ID in (${FORMULAIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete zfc, ref from ZDBFormulaColumn zfc left join ZDBFCRef ref on ref.FORMULA_ID = zfc.ID where zfc.ID in (1,2,3)";

	public static class ARGS
	{
		public static final String FORMULAIDS = "FORMULAIDS";
		public static final String FORMULAIDS_TYPE = "NUMBER_ARRAY";
	}
}
