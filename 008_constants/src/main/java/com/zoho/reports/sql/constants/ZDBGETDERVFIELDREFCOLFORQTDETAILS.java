/*
 * Holds a query that returns the parent view ID, display name and disp_formula of one ZDBColumn
 * joined to its ColumnDetails row. Positions 0 to 2 and their keys read the result.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDERVFIELDREFCOLFORQTDETAILS
{
	public static final String QUERY_NAME = "ZDBGetDervFieldRefColForQTDetails";
	/**
	 * The column is matched with =, not in, so REFCOLS here must be a single column ID. The inner
	 * join returns no row if that column has no ColumnDetails entry.
	 */
	public static final String TEMPLATE_QUERY = "select zc.parentviewid,cd.display_name,zc.disp_formula from ZDBColumn zc inner join ColumnDetails cd on zc.id = cd.column_id where zc.id = ${REFCOLS}";
    public static final String DUMMY_QUERY = "select zc.parentviewid,cd.display_name,zc.disp_formula from ZDBColumn zc inner join ColumnDetails cd on zc.id = cd.column_id where zc.id = UNVALIDATED_REFCOLS"; 
	
	public static final int zc_parentviewid = 0;
	public static final String zc_parentviewid_KEY = "zc_parentviewid";
	public static final int cd_display_name = 1;
	public static final String cd_display_name_KEY = "cd_display_name";
	public static final int zc_disp_formula = 2;
	public static final String zc_disp_formula_KEY = "zc_disp_formula";

	public static class ARGS
	{
		public static final String REFCOLS = "REFCOLS";
		public static final String REFCOLS_TYPE = "NOT_DEFINED";
	}
}
