/*
 * Names a query listing ID, NAME, OWNER_ZUID and CREATEDBYSERVICE for every database with STATUS 1
 * whose owner is not in the excluded list. It applies no service filter and sets no order.
 */
package com.zoho.reports.sql.constants;

public class ZROPLISTOFDATABASES {
	
	public final static String QUERY_NAME = "ZROPListOfDatabases";
	
	public static final String TEMPLATE_QUERY = "select zd.ID, zd.NAME,zd.OWNER_ZUID, zd.CREATEDBYSERVICE from ZDBDatabase zd where zd.STATUS=1 AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY});";
	
	public static final String DUMMY_QUERY = "select zd.ID, zd.NAME,zd.OWNER_ZUID, zd.CREATEDBYSERVICE from ZDBDatabase zd where zd.STATUS=1 AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\");";
	
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS"; 
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY"; 
	}

	/**
	 * Indexes 0 to 3 follow the select list. Each key replaces the dot after the zd alias with an
	 * underscore, so zd.CREATEDBYSERVICE becomes zd_CREATEDBYSERVICE at index 3.
	 */
	public final static int zd_ID = 0;
	
	public final static String zd_ID_KEY = "zd_ID";
	
	public final static int zd_NAME = 1;
	
	public final static String zd_NAME_KEY = "zd_NAME";
	
	public final static int zd_OWNER_ZUID = 2;
	
	public final static String zd_OWNER_ZUID_KEY = "zd_OWNER_ZUID";
	
	public final static int zd_CREATEDBYSERVICE = 3;
	
	public final static String zd_CREATEDBYSERVICE_KEY = "zd_CREATEDBYSERVICE";

}
