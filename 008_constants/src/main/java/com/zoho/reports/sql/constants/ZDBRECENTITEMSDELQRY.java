/*
 * Delete that removes all ZDBRecentItems rows for one user; the OWNER_ZUID argument is compared
 * with the USER_ZUID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSDELQRY{
  	public static final String QUERY_NAME="ZDBRecentItemsDelQry";
  	public static final String TEMPLATE_QUERY="Delete From ZDBRecentItems where USER_ZUID=${OWNER_ZUID:LONG}";
  	public static final String DUMMY_QUERY = "Delete From ZDBRecentItems where USER_ZUID=1";

  	public static class ARGS 
  	{ 
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
  	}

 }
