/*
 * Names a query listing the ID, NAME and OWNER_ZUID of every database with STATUS 1 that was
 * created by a listed service and is owned by someone outside the excluded list. Results come
 * newest CREATEDTIME first. The column constants give each field's index and key.
 */
package com.zoho.reports.sql.constants;

public class ZROPGETDBLIST {
	
	public final static String QUERY_NAME = "ZROPGETDBList";
	
	public static final String TEMPLATE_QUERY = "select zdb.ID,zdb.NAME,zdb.OWNER_ZUID from ZDBDatabase zdb where zdb.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) AND zdb.STATUS=1 AND zdb.OWNER_ZUID not in (${EXCLUDEDUSERS:OBJECT_ARRAY}) order by zdb.CREATEDTIME DESC";
	
	public static final String DUMMY_QUERY = "select zdb.ID,zdb.NAME,zdb.OWNER_ZUID from ZDBDatabase zdb where zdb.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") AND zdb.STATUS=1 AND zdb.OWNER_ZUID not in (\"1\",\"2\",\"3\") order by zdb.CREATEDTIME DESC";
	
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS"; 
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY"; 
		public static final String CREATEDSERVICE = "CREATEDSERVICE"; 
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY"; 
	}

	/**
	 * Each key repeats its select expression with the dot turned into an underscore, so zdb.ID
	 * becomes zdb_ID at index 0 and zdb.OWNER_ZUID becomes zdb_OWNER_ZUID at index 2.
	 */
	public final static int zdb_ID = 0;
	
	public final static String zdb_ID_KEY = "zdb_ID";
	
	public final static int zdb_NAME = 1;
	
	public final static String zdb_NAME_KEY = "zdb_NAME";
	
	public final static int zdb_OWNER_ZUID = 2;
	
	public final static String zdb_OWNER_ZUID_KEY = "zdb_OWNER_ZUID";

}
