/*
 * Holds a named SQL template that finds ZDBFormulaColumn IDs with STATUS=1 linked through
 * ZDBInvFormulaCols, where the link's REFERREDCOL equals the given COLID.
 */
package com.zoho.reports.sql.constants;

public class GETZDBFORMULACOLUMNID {
	public static final String QUERY_NAME = "GetZDBFormulaColumnId";
	public static final String TEMPLATE_QUERY = "select zfc.ID from ZDBFormulaColumn zfc inner join ZDBInvFormulaCols zifc on zifc.FORMULA_ID = zfc.ID where zifc.REFERREDCOL = ${COLID:LONG} and zfc.STATUS=1";
	public static final String DUMMY_QUERY = "select zfc.ID from ZDBFormulaColumn zfc inner join ZDBInvFormulaCols zifc on zifc.FORMULA_ID = zfc.ID where zifc.REFERREDCOL = 1 and zfc.STATUS=1";
	/**
	 * Zero-based position of zfc.ID in the select list. The KEY string joins the alias and the
	 * column with an underscore.
	 */
	public static final int zfc_ID = 0;
	public static final String zfc_ID_KEY = "zfc_ID";
	
	public static class ARGS{
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
		
		}
}
