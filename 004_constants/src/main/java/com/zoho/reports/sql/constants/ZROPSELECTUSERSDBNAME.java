/*
 * Names a query returning the NAME of every database with STATUS 1 owned by one OWNER_ZUID; an
 * owner with no such database yields no rows.
 */
package com.zoho.reports.sql.constants;

public class ZROPSELECTUSERSDBNAME {
	
	public final static String QUERY_NAME = "ZROPSelectUsersDBName";
	
	public static final String TEMPLATE_QUERY = "select NAME from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and STATUS=1";
	
	public static final String DUMMY_QUERY = "select NAME from ZDBDatabase where OWNER_ZUID=1 and STATUS=1";
	
	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID"; 
		public static final String OWNER_ZUID_TYPE = "LONG"; 
	}

	public final static int NAME = 0;
	
	public final static String NAME_KEY = "NAME";

}
