/*
 * Returns the largest value of one column in one table, with both names supplied by the caller.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAXOFDATEVALUE 
{

	public static final String QUERY_NAME = "ZDBGetMaxOfDateValue";
	
	/**
	 * The IDENTIFIER placeholders are inserted as names rather than quoted values. DUMMY_QUERY
	 * uses T_1 for both, which is where the key MAX_T_1 comes from.
	 */
	public static final String TEMPLATE_QUERY = "select MAX(${COLUMN_NAME:IDENTIFIER}) from ${TABLE_NAME:IDENTIFIER}";
	
	public static final String DUMMY_QUERY = "select MAX(T_1) from T_1";
	
	public static final int MAX_T_1 = 0;
	
	public static final String MAX_T_1_KEY = "MAX_T_1";

	
	
	public static class ARGS
	{
		public static final String TABLE_NAME = "TABLE_NAME";
		
		public static final String TABLE_NAME_TYPE = "IDENTIFIER";

		public static final String COLUMN_NAME = "COLUMN_NAME";
		
		public static final String COLUMN_NAME_TYPE = "IDENTIFIER";
	}
}
