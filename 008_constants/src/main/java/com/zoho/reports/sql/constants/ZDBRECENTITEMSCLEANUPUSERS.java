/*
 * Query that returns the USER_ZUID of every user with more than LIMIT rows in ZDBRecentItems,
 * which are the users the recent-items trim would delete rows for.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSCLEANUPUSERS{
  	public static final String QUERY_NAME="ZDBRecentItemsCleanupUsers";
  	/**
  	 * The comparison is strict: with LIMIT 15, a user with 15 rows is left out and a user with 16
  	 * is returned.
  	 */
  	public static final String TEMPLATE_QUERY="select USER_ZUID from ZDBRecentItems group by USER_ZUID having count(USER_ZUID)>${LIMIT:STRING}";
  	public static final String DUMMY_QUERY = "select USER_ZUID from ZDBRecentItems group by USER_ZUID having count(USER_ZUID)>STRING_LIMIT";

  	public static class ARGS 
  	{ 
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "STRING";
  	}

  	public static final int USER_ZUID=0;
	public static final String USER_ZUID_KEY="USER_ZUID";	  	
 }
