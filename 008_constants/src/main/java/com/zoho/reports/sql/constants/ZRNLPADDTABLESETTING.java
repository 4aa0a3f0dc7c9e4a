/*
 * Defines an insert that adds one ZRNLPTableConfiguration row for a table object, holding a TYPE
 * and the creating ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPADDTABLESETTING
{
	//Insert Query Argument(s)
	public static class ARGS
	{
		public static final String TBLOBJID = "TBLOBJID";
		public static final String TBLOBJID_TYPE = "LONG";
		public static final String CREATEDBY_ZUID = "CREATEDBY_ZUID";
		public static final String CREATEDBY_ZUID_TYPE = "LONG";
		/**
		 * All three arguments are unquoted LONGs, so the dummy form sets each to 1, giving values
		 * (1,1,1).
		 */
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	
	//Insert Query Name
	public static final String QUERY_NAME = "ZRNLPAddTableSetting";
	
	//Insert Template Query
	public static final String TEMPLATE_QUERY = "insert into ZRNLPTableConfiguration(TBLOBJID,TYPE,CREATEDBY_ZUID) values (${TBLOBJID:LONG},${TYPE:LONG},${CREATEDBY_ZUID:LONG})";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "insert into ZRNLPTableConfiguration(TBLOBJID,TYPE,CREATEDBY_ZUID) values (1,1,1)";
	
}
