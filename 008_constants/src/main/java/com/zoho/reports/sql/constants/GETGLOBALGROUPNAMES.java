/*
 * Keeps the SQL text, argument names and result position for listing the names of global groups
 * owned by a given ZUID.
 */
package com.zoho.reports.sql.constants;

public class GETGLOBALGROUPNAMES
{
	public static final String QUERY_NAME="GetGlobalGroupNames";
	
	public static final String TEMPLATE_QUERY="select GroupName from ZDBDBGroup where OWNERZUID=${OWNERZUID:LONG} and ISGLOBAL=true"; 
	public static final String DUMMY_QUERY="select GroupName from ZDBDBGroup where OWNERZUID=1 and ISGLOBAL=true"; 
	

	public static class ARGS
	{
		public static final String OWNERZUID="OWNERZUID";
		public static final String OWNERZUID_TYPE="LONG";
	} 
	
	/* Select field names */
	
	public static final int GroupName=0;
	/**
	 * The key keeps the mixed-case GroupName spelling used in the select list.
	 */
	public static final String GroupName_KEY="GroupName";
}
