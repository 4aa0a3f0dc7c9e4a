/*
 * Constants for a query listing ID and LASTDESIGNMODTIME, at indexes 0 and 1, of every ZDBDBObject
 * with STATUS 1 in the database given by the LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRObjectDet query.
 */
public class ZROBJECTDET 
{
	public static final String QUERY_NAME = "ZRObjectDet";
	
	/**
	 * A database id with no live objects yields an empty result.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID,LASTDESIGNMODTIME from ZDBDBObject WHERE DBID=${DBID:LONG} and STATUS=1";
			
	public static class ARGS 
	{
		public static final String DBID="DBID";
		public static final String DBID_TYPE="LONG";
	}
			
	public static final int ID=0;	
	public static final String ID_KEY="ID";	
	public static final int LASTDESIGNMODTIME=1;	
	public static final String LASTDESIGNMODTIME_KEY="LASTDESIGNMODTIME";	
			
	public static final String DUMMY_QUERY = "SELECT ID,LASTDESIGNMODTIME from ZDBDBObject WHERE DBID=1 and STATUS=1";
}
