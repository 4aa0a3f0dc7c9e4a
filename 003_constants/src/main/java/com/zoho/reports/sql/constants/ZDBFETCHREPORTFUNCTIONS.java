/*
 * Holds a MySQL select of one report's function entries, skipping functions whose column has a
 * ZDBColumn STATUS other than 1. Rows come ordered by column and then by FNINDEX, and the class
 * also holds the result keys and positions.
 */
package com.zoho.reports.sql.constants;

public class ZDBFETCHREPORTFUNCTIONS
{
	public static final String QUERY_NAME = "ZDBFetchReportFunctions";
	
	/**
	 * The backticks quote FUNCTION as an identifier in MySQL. Sorting by COLUMNID and then FNINDEX
	 * keeps each column's entries together: rows (10,2), (11,1), (10,1) come back as (10,1),
	 * (10,2), (11,1).
	 */
	public static final String TEMPLATE_QUERY = "select func.REPORTID, func.COLUMNID, func.`FUNCTION`, func.FNINDEX from ZDBReportFunction func     inner join ZDBColumn col on func.COLUMNID = col.ID     where REPORTID=${OBJID:LONG} and col.STATUS=1     order by COLUMNID, FNINDEX";
	
	public static final String DUMMY_QUERY = "select func.REPORTID, func.COLUMNID, func.`FUNCTION`, func.FNINDEX from ZDBReportFunction func     inner join ZDBColumn col on func.COLUMNID = col.ID     where REPORTID=1 and col.STATUS=1     order by COLUMNID, FNINDEX";
	
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";	
	}
	
		/**
		 * Positions 0 to 3 follow the select list order, and each key joins the func alias and the
		 * column name with an underscore.
		 */
		public static final String func_REPORTID_KEY = "func_REPORTID";
	
		public static final int func_REPORTID = 0;	

		public static final String func_COLUMNID_KEY = "func_COLUMNID";
	
		public static final int func_COLUMNID = 1;	

		public static final String func_FUNCTION_KEY = "func_FUNCTION";
	
		public static final int func_FUNCTION = 2;	

		public static final String func_FNINDEX_KEY = "func_FNINDEX";
	
		public static final int func_FNINDEX = 3;	
}
