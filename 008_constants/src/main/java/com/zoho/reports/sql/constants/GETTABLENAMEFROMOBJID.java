/*
 * Names a query that returns the DISPLAYNAME stored on the ZDBDBObject row with a given ID, not a
 * TableDetails name.
 */
package com.zoho.reports.sql.constants;

public class GETTABLENAMEFROMOBJID  
{
	public static final String QUERY_NAME="GetTableNameFromObjId";
	public static final String TEMPLATE_QUERY="SELECT DISPLAYNAME FROM ZDBDBObject WHERE ID='${ID:LONG}';";
	public static final String DUMMY_QUERY="SELECT DISPLAYNAME FROM ZDBDBObject WHERE ID='1';";

	public static class ARGS 
	{
	public static final String ID="ID"; 
	public static final String ID_TYPE="LONG";
	}
	
	/**
	 * Index 0, because DISPLAYNAME is the only column.
	 */
	public static final int DISPLAYNAME=0;
	public static final String DISPLAYNAME_KEY="DISPLAYNAME";
	
}
