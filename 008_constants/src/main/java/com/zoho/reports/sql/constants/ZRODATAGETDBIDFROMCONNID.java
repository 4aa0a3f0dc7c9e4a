/*
 * Constants for a query that reads the DBID, at index 0, stored in ZRODataDataSource for the
 * connection id bound as the LONG argument CONNECTIONID.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRODataGetDBIDFromConnId query.
 */
public class ZRODATAGETDBIDFROMCONNID 
{
	public static final String QUERY_NAME = "ZRODataGetDBIDFromConnId";
	
	/**
	 * An unknown connection id gives an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select DBID from ZRODataDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
			
	public static class ARGS 
	{
		public static final String CONNECTIONID="CONNECTIONID";
		public static final String CONNECTIONID_TYPE="LONG";
	}
			
	public static final int DBID=0;	
	public static final String DBID_KEY="DBID";	
			
	public static final String DUMMY_QUERY = "select DBID from ZRODataDataSource where CONNECTIONID=1;";
}
