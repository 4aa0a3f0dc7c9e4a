/*
 * Names a query that lists, for one database, each table's ZDBTable ID, its ZDBDBObject ID and its
 * TableDetails name with '$#' trimmed from both ends. The inner joins drop any table that is
 * missing either linked row.
 */
package com.zoho.reports.sql.constants;

public class GETTABLELIST  
{
	public static final String QUERY_NAME="GetTableList";
	/**
	 * For example, a TABLE_NAME of $#Orders$# comes back as Orders, and a name without the marks
	 * comes back unchanged.
	 */
	public static final String TEMPLATE_QUERY="select zdbt.ID, dbobj.ID, TRIM(BOTH '$#' FROM td.TABLE_NAME) "+
                                   "from ZDBTable zdbt "+
                                   "inner join  ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID "+
                                   "inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
                                   "where dbobj.DBID= ${DBID:LONG}";
	public static final String DUMMY_QUERY="select zdbt.ID, dbobj.ID, TRIM(BOTH '$#' FROM td.TABLE_NAME) "+
                                   "from ZDBTable zdbt "+
                                   "inner join  ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID "+
                                   "inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
                                   "where dbobj.DBID= 1";

	public static class ARGS 
	{
	public static final String DBID="DBID"; 
	public static final String DBID_TYPE="LONG";
	}
	
	public static final int zdbt_ID=0;
	public static final String zdbt_ID_KEY="zdbt_ID";
	public static final int dbobj_ID=1;
	public static final String dbobj_ID_KEY="dbobj_ID";
	/**
	 * Parentheses, quotes and the '$#' literal drop out of the key, which leaves
	 * TRIM_BOTH_FROM_td_TABLE_NAME.
	 */
	public static final int TRIM_BOTH_FROM_td_TABLE_NAME=2;
	public static final String TRIM_BOTH_FROM_td_TABLE_NAME_KEY="TRIM_BOTH_FROM_td_TABLE_NAME";
	
}
