/*
 * Defines an insert that adds one ZRNLPDefaultColumns row linking a table to a default column
 * under a TYPE, along with the creating ZUID. ARGS gives each placeholder's name and type, and the
 * dummy form fills all four with 1.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPADDDEFAULTCOLUMN
{
	//Insert Query Argument(s)
	public static class ARGS
	{
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		/**
		 * The template names its columns, so this insert leaves DEFAULT_FORMULAID to the table's
		 * default. The formula variant does the reverse: it fills DEFAULT_FORMULAID and leaves
		 * DEFAULT_COLUMNID out.
		 */
		public static final String DEFAULT_COLUMNID = "DEFAULT_COLUMNID";
		public static final String DEFAULT_COLUMNID_TYPE = "LONG";
		public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
		public static final String CREATEDBY_ZUID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	
	//Insert Query Name
	public static final String QUERY_NAME = "ZRNLPAddDefaultColumn";
	
	//Insert Template Query
	public static final String TEMPLATE_QUERY = "insert into ZRNLPDefaultColumns(TABLEID,DEFAULT_COLUMNID,TYPE,CREATEDBY_ZUID) values (${TABLEID:LONG},${DEFAULT_COLUMNID:LONG},${TYPE:LONG},${CREATEDBY_ZUID:LONG})";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "insert into ZRNLPDefaultColumns(TABLEID,DEFAULT_COLUMNID,TYPE,CREATEDBY_ZUID) values (1,1,1,1)";
	
}
