/*
 * Holds a select of active databases (STATUS 1) of one ZSOID created by a given set of services,
 * newest first. The select takes optional criteria and limit fragments, and the class also holds
 * the keys and positions of its three result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBDETAILSOFANUSER
{
	
	public static final String QUERY_NAME = "ZDBDetailsOfAnUser";
	
	/**
	 * CRITERIA is spliced after the IN list and must begin with a connective, as the sample's "and
	 * 1=1" shows. LIMITSTR follows ORDER BY, and the sample leaves it out. The sample writes
	 * CREATEDSERVICE values in double quotes.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zd.ID, zd.NAME, zd.CREATEDTIME FROM ZDBDatabase zd WHERE zd.STATUS = 1 AND zd.ZSOID = ${ZSOID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) ${CRITERIA:FORMATTED_STRING_CRITERIA} ORDER BY zd.CREATEDTIME desc ${LIMITSTR:FORMATTED_STRING_LIMIT}" ;
	
	public static final String DUMMY_QUERY = "SELECT zd.ID, zd.NAME, zd.CREATEDTIME FROM ZDBDatabase zd WHERE zd.STATUS = 1 AND zd.ZSOID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and 1=1 ORDER BY zd.CREATEDTIME desc" ;
	
	
	public static class ARGS
	{
		public static final String CRITERIA = "CRITERIA";
		public static final String CRITERIA_TYPE = "STRING";
		public static final String LIMITSTR = "LIMITSTR";
		public static final String LIMITSTR_TYPE = "STRING";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
	
		/**
		 * Each result constant pairs an alias_column key with that column's position in the select
		 * list, counting from 0.
		 */
		public static final String zd_ID_KEY = "zd_ID";
	
		public static final int zd_ID = 0;	

		public static final String zd_NAME_KEY = "zd_NAME";
	
		public static final int zd_NAME = 1;	

		public static final String zd_CREATEDTIME_KEY = "zd_CREATEDTIME";
	
		public static final int zd_CREATEDTIME = 2;	
}
