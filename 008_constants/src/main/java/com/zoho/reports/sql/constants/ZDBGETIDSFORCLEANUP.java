/*
 * Names a generic SQL that lists the ids in any table whose creation-time column is below a given
 * value. Every part, including the table and column names, is a STRING token, and the single
 * result column is read at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIDSFORCLEANUP
{
	public static final String STRING_IDCOL_KEY = "STRING_IDCOL";
	
	public static final int STRING_IDCOL = 0;
	
	public static final String QUERY_NAME = "ZDBGetIdsForCleanup";
	
	/**
	 * TIME is compared with <, so rows exactly at TIME are left out.
	 */
	public static final String TEMPLATE_QUERY = "select ${IDCOL:STRING} from ${TABLENAME:STRING} where ${CREATEDTIMECOL:STRING} < ${TIME:STRING}";
	
	public static final String DUMMY_QUERY = "select STRING_IDCOL from STRING_TABLENAME where STRING_CREATEDTIMECOL < STRING_TIME";
	
	public static class ARGS
	{
		public static final String IDCOL = "IDCOL";
		
		public static final String IDCOL_TYPE = "STRING";
		
		public static final String TABLENAME = "TABLENAME";
		
		public static final String TABLENAME_TYPE = "STRING";
		
		public static final String CREATEDTIMECOL = "CREATEDTIMECOL";
		
		public static final String CREATEDTIMECOL_TYPE = "STRING";
		
		public static final String TIME = "TIME";
		
		public static final String TIME_TYPE = "STRING";
	}
}
