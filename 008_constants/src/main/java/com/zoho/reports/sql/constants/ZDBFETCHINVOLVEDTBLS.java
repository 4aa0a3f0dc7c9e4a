/*
 * Holds a named query that lists the distinct table OBJIDs one analysis view draws on. It follows
 * the view's columns, criteria and filters, both directly and through formula columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHINVOLVEDTBLS{
	
	public static final String QUERY_NAME = "ZDBFetchInvolvedTbls";
	/**
	 * Each left-joined source offers a column ID, and ColumnDetails matches any of them, including
	 * columns a formula refers to. The inner joins then keep only the matches that resolve to a
	 * ZDBTable row.
	 */
	public static final String TEMPLATE_QUERY = "select distinct zdt.OBJID from  ZAAnalysisView za  left  join ZAViewColInst vc on vc.VIEWID=za.ID left  join ZACriteria zc on zc.VIEWID=za.ID left  join ZAVMFilters zavm on zavm.VIEWID=za.ID left join ZDBFormulaColumn fc on (fc.ID=vc.FORMULA_ID OR fc.ID=zc.FORMULA_ID OR fc.ID=zavm.FORMULA_ID) left join ZDBInvFormulaCols fci on (fci.FORMULA_ID=fc.ID) inner join ColumnDetails  cd on (cd.COLUMN_ID=vc.COLUMN_ID OR  cd.COLUMN_ID=zc.COLUMN_ID OR  cd.COLUMN_ID=zavm.COLUMN_ID OR cd.COLUMN_ID=fci.REFERREDCOL) inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBTable zdt on zdt.ID=td.TABLE_ID where za.ID=${OBJID:LONG} and fc.STATUS = 1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID" ;
		public static final String OBJID_TYPE = "LONG" ;
	}

	public static final String DUMMY_QUERY = "select distinct zdt.OBJID from  ZAAnalysisView za  left  join ZAViewColInst vc on vc.VIEWID=za.ID left  join ZACriteria zc on zc.VIEWID=za.ID left  join ZAVMFilters zavm on zavm.VIEWID=za.ID left join ZDBFormulaColumn fc on (fc.ID=vc.FORMULA_ID OR fc.ID=zc.FORMULA_ID OR fc.ID=zavm.FORMULA_ID) left join ZDBInvFormulaCols fci on (fci.FORMULA_ID=fc.ID) inner join ColumnDetails  cd on (cd.COLUMN_ID=vc.COLUMN_ID OR  cd.COLUMN_ID=zc.COLUMN_ID OR  cd.COLUMN_ID=zavm.COLUMN_ID OR cd.COLUMN_ID=fci.REFERREDCOL) inner join TableDetails td on  td.TABLE_ID = cd.TABLE_ID inner join ZDBTable zdt on zdt.ID=td.TABLE_ID where za.ID=1 and fc.STATUS = 1";
	/**
	 * The key zdt_OBJID joins alias and column with an underscore. distinct collapses repeats when
	 * several sources reach the same table.
	 */
	public static final int zdt_OBJID = 0;
	public static final String zdt_OBJID_KEY = "zdt_OBJID";

}
