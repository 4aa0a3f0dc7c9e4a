/*
 * Defines a query that counts the rows in ZDBUSERSESSIONMAP that are valid and belong to the user
 * given by ZUID.
 */
package com.zoho.reports.sql.constants;

public class GETPUBLISHUSERSESSIONCOUNT {
  
	public static final String QUERY_NAME = "GetPublishUserSessionCount";
	public static final String TEMPLATE_QUERY = "select COUNT(*) from ZDBUSERSESSIONMAP where ISVALID=true and USERID='${ZUID:LONG}';";
	public static final String DUMMY_QUERY = "select COUNT(*) from ZDBUSERSESSIONMAP where ISVALID=true and USERID='1';";
	
	public static class ARGS 
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}
	
	/**
	 * COUNT(*) always gives one row, holding 0 when nothing matches; its key is COUNT.
	 */
	public static final int COUNT = 0;
	public static final String COUNT_KEY = "COUNT";
	
}
