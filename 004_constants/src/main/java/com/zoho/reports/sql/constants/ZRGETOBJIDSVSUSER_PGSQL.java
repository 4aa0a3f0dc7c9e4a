/*
 * Names a query returning OBJID from ZDBViewPermission rows whose SHAREDTO equals ZUID and whose
 * EMAILID matches a pattern. It also carries the query's argument names, their types and the
 * result column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETOBJIDSVSUSER_PGSQL {
	
	public final static String QUERY_NAME = "ZRGetObjIDsVSUser_pgsql";
	
	/**
	 * LIKE treats % and _ in the email value as wildcards; with neither present, it acts as
	 * equality.
	 */
	public static final String TEMPLATE_QUERY = "select OBJID from ZDBViewPermission where EMAILID like '${EMAILID:STRING}' AND SHAREDTO=${ZUID:LONG};";
	
	public static final String DUMMY_QUERY = "select OBJID from ZDBViewPermission where EMAILID like 'STRING_EMAILID' AND SHAREDTO=1;";
	
	public static class ARGS {
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "LONG"; 
		public static final String EMAILID = "EMAILID"; 
		public static final String EMAILID_TYPE = "STRING"; 
	}

	public final static int OBJID = 0;
	
	public final static String OBJID_KEY = "OBJID";

}
