/*
 * Names a query that lists the folders directly under one parent folder in one database, keeping
 * only rows whose FOLDERSTATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class GETSUBFOLDERS  
{
	public static final String QUERY_NAME="GetSubFolders";
	/**
	 * Only direct children match; deeper folders have a different PARENTFOLDERID and need further
	 * calls to reach.
	 */
	public static final String TEMPLATE_QUERY="select FOLDERID from ZDBFolder where DBID=${DBID:LONG} and PARENTFOLDERID=${PARENTID:LONG} and FOLDERSTATUS=1;";
	public static final String DUMMY_QUERY="select FOLDERID from ZDBFolder where DBID=1 and PARENTFOLDERID=1 and FOLDERSTATUS=1;";

	public static class ARGS 
	{
	public static final String PARENTID="PARENTID"; 
	public static final String PARENTID_TYPE="LONG";
	public static final String DBID="DBID"; 
	public static final String DBID_TYPE="LONG";
	}
	
	public static final int FOLDERID=0;
	public static final String FOLDERID_KEY="FOLDERID";
	
}
