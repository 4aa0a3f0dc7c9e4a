/*
 * Names a variant of GETTABLELIST that deletes matches of the $#_[0-9]+ pattern from the table
 * name with REGEXP_REPLACE before trimming '$#' from both ends. The joins, the filter and the
 * column order are otherwise the same.
 */
package com.zoho.reports.sql.constants;

public class GETTABLELIST_OP  
{
	public static final String QUERY_NAME="GetTableList_OP";
	/**
	 * The replacement is the empty string, so matches are deleted rather than substituted, and
	 * TRIM then runs on whatever remains of the name.
	 */
	public static final String TEMPLATE_QUERY="select zdbt.ID, dbobj.ID, TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')) "+
                "from ZDBTable zdbt "+
                "inner join  ZDBDBObject dbobj on zdbt.OBJID = dbobj.ID "+
                "inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
                "where dbobj.DBID= ${DBID:LONG}";
	public static final String DUMMY_QUERY="select zdbt.ID, dbobj.ID, TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')) "+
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
	 * Only letters, digits and underscores survive in the key; of the regex pattern, only 0 and 9
	 * remain.
	 */
	public static final int TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9=2;
	public static final String TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9_KEY="TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9";
	
}
