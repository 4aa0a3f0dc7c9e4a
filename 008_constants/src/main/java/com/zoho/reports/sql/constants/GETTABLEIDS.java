/*
 * Names a query that lists the TABLEID values held in ZRTableResource for one database, given as
 * the LONG argument DBID.
 */
package com.zoho.reports.sql.constants;

public class GETTABLEIDS  
{
	public static final String QUERY_NAME="GetTableIds";
	public static final String TEMPLATE_QUERY="SELECT TABLEID FROM ZRTableResource WHERE DBID = ${DBID:LONG};";
	public static final String DUMMY_QUERY="SELECT TABLEID FROM ZRTableResource WHERE DBID = 1;";

	public static class ARGS 
	{
	public static final String DBID="DBID"; 
	public static final String DBID_TYPE="LONG";
	}
	
	/**
	 * Index 0, because TABLEID is the only column.
	 */
	public static final int TABLEID=0;
	public static final String TABLEID_KEY="TABLEID";
	
}
