/*
 * Defines a delete that removes the ZRNLPDefaultColumns rows for one table and one TYPE, leaving
 * that table's rows of other types in place.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPDELETEDEFAULTCOLUMN
{
	//Delete Query Argument(s)
	public static class ARGS
	{
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
		/**
		 * Both conditions must hold, so with TABLEID 1 and TYPE 1 the dummy form deletes only rows
		 * matching both.
		 */
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	
	//Delete Query Name
	public static final String QUERY_NAME = "ZRNLPDeleteDefaultColumn";
	
	//Delete Template Query
	public static final String TEMPLATE_QUERY = "delete from  ZRNLPDefaultColumns where TABLEID = ${TABLEID:LONG} and TYPE = ${TYPE:LONG}";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "delete from  ZRNLPDefaultColumns where TABLEID = 1 and TYPE = 1";
	
}
