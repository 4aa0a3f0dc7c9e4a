/*
 * Names a query that reads TABLE_NAME from TableDetails for one TABLE_ID, passed as a LONG.
 */
package com.zoho.reports.sql.constants;

public class GETTABLENAMEBYTABLEID  
{
	public static final String QUERY_NAME="GetTableNameByTableID";
	/**
	 * The name comes back raw, without the '$#' trimming that GETTABLELIST applies.
	 */
	public static final String TEMPLATE_QUERY="SELECT TABLE_NAME from TableDetails where TABLE_ID=${TABLE_ID:LONG}";
	public static final String DUMMY_QUERY="SELECT TABLE_NAME from TableDetails where TABLE_ID=1";

	public static class ARGS 
	{
	public static final String TABLE_ID="TABLE_ID"; 
	public static final String TABLE_ID_TYPE="LONG";
	}
	
	public static final int TABLE_NAME=0;
	public static final String TABLE_NAME_KEY="TABLE_NAME";
	
}
