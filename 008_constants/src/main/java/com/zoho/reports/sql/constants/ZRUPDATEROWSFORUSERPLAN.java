/*
 * Holds an UPDATE that sets ALLOWED_NO_OF_ROWS on the ZDBUserPlan rows of one user.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEROWSFORUSERPLAN {
	
	public static final String QUERY_NAME = "ZRUpdateRowsForUserPlan";
	
	/**
	 * Both values are LONG and written bare. Every row with that USER_ZUID gets the new limit.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBUserPlan set ALLOWED_NO_OF_ROWS=${NEW_ALLOWED_ROWS:LONG} where USER_ZUID=${USER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY =  "update ZDBUserPlan set ALLOWED_NO_OF_ROWS=1 where USER_ZUID=1";
	
	public static class ARGS {
		
		public static final String NEW_ALLOWED_ROWS = "NEW_ALLOWED_ROWS";
		public static final String NEW_ALLOWED_ROWS_TYPE = "LONG";
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
	}
}
