/*
 * Delete that trims one user's ZDBRecentItems to the LIMIT most recently accessed objects; with
 * LIMIT 15 and 20 rows, the 5 oldest are removed.
 */
package com.zoho.reports.sql.constants;

public class ZDBRECENTITEMSCLEANUP{
  	public static final String QUERY_NAME="ZDBRecentItemsCleanup";
  	/**
  	 * The inner select is wrapped in the derived table recentItemsTemp because MySQL allows
  	 * neither LIMIT inside an IN subquery nor reading, in a direct subquery, the table being
  	 * deleted from; both USER_ZUID placeholders take the same argument.
  	 */
  	public static final String TEMPLATE_QUERY="delete from ZDBRecentItems where OBJID not in(select OBJID from (select OBJID from ZDBRecentItems where USER_ZUID=${USER_ZUID:LONG} order by ACCESSEDTIME desc limit ${LIMIT:STRING}) as recentItemsTemp) and USER_ZUID=${USER_ZUID:LONG}";
  	public static final String DUMMY_QUERY = "delete from ZDBRecentItems where OBJID not in(select OBJID from (select OBJID from ZDBRecentItems where USER_ZUID=1 order by ACCESSEDTIME desc limit STRING_LIMIT) as recentItemsTemp) and USER_ZUID=1";

  	public static class ARGS 
  	{ 
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "STRING";
  	}

 }
