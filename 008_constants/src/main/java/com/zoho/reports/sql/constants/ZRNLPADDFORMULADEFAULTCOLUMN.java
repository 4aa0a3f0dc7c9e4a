/*
 * Defines an insert into ZRNLPDefaultColumns that records a default formula, rather than a column,
 * for a table and TYPE, along with the creating ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPADDFORMULADEFAULTCOLUMN
{
	//Insert Query Argument(s)
	public static class ARGS
	{
		/**
		 * Bound into DEFAULT_FORMULAID. Because the column list omits DEFAULT_COLUMNID, rows from
		 * this insert carry a formula id where rows from the column variant carry a column id. The
		 * order in ARGS differs from the template's column order, since placeholders are matched
		 * by name.
		 */
		public static final String DEFAULT_FORMULAID = "DEFAULT_FORMULAID";
		public static final String DEFAULT_FORMULAID_TYPE = "LONG";
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
		public static final String CREATEDBY_ZUID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	
	//Insert Query Name
	public static final String QUERY_NAME = "ZRNLPAddFormulaDefaultColumn";
	
	//Insert Template Query
	public static final String TEMPLATE_QUERY = "insert into ZRNLPDefaultColumns(TABLEID,DEFAULT_FORMULAID,TYPE,CREATEDBY_ZUID) values (${TABLEID:LONG},${DEFAULT_FORMULAID:LONG},${TYPE:LONG},${CREATEDBY_ZUID:LONG})";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "insert into ZRNLPDefaultColumns(TABLEID,DEFAULT_FORMULAID,TYPE,CREATEDBY_ZUID) values (1,1,1,1)";
	
}
