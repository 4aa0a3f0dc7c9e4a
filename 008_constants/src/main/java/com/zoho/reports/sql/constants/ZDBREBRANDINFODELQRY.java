/*
 * Delete that removes every ZDBRebrandInfo row whose USER_ZUID equals the OWNER_ZUID argument; the
 * argument name differs from the column it is compared with.
 */
package com.zoho.reports.sql.constants;

public class ZDBREBRANDINFODELQRY{
  	public static final String QUERY_NAME="ZDBRebrandInfoDelQry";
  	public static final String TEMPLATE_QUERY="Delete From ZDBRebrandInfo where USER_ZUID=${OWNER_ZUID:LONG}";
  	public static final String DUMMY_QUERY = "Delete From ZDBRebrandInfo where USER_ZUID=1";

  	public static class ARGS 
  	{ 
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
  	}

 }
