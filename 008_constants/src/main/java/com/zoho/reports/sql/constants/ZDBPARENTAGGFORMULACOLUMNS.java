/*
 * Holds a named SQL template that selects the column names of formula columns with STATUS 1 linked
 * through ZDBFCRef to any given parent view ID, plus a filled-in sample and the result position.
 */
package com.zoho.reports.sql.constants;

public class ZDBPARENTAGGFORMULACOLUMNS
{

	public static final String QUERY_NAME = "ZDBParentAggFormulaColumns";
	
	public static final String TEMPLATE_QUERY = "select zfc.COLUMNNAME from ZDBFormulaColumn zfc inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  where zfc.STATUS=1 and fcref.PARENTVIEWID in (${OBJIDS:NUMBER_ARRAY})";
	
	public static final String DUMMY_QUERY = "select zfc.COLUMNNAME from ZDBFormulaColumn zfc inner join  ZDBFCRef fcref on  zfc.ID = fcref.FORMULA_ID  where zfc.STATUS=1 and fcref.PARENTVIEWID in (1,2,3)";
	
	
public static class ARGS
{	
	public static final String OBJIDS = "OBJIDS";
	public static final String OBJIDS_TYPE = "NUMBER_ARRAY";
}
	
	/**
	 * Index 0 is the only select-list column, and the key joins the alias and the column name.
	 */
	public static final int zfc_COLUMNNAME = 0;

	public static final String zfc_COLUMNNAME_KEY = "zfc_COLUMNNAME";

}
