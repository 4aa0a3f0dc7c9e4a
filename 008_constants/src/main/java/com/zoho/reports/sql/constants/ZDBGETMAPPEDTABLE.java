/*
 * Looks up a table by its stored name with the surrounding '$#' markers trimmed, within one DBID,
 * and returns that trimmed name with the owning object's DISPLAYNAME. The same TRIM expression
 * appears in both the select list and the WHERE clause, so the caller's TABLENAME is compared
 * against the unmarked name.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAPPEDTABLE 
{

	public static final String QUERY_NAME = "ZDBGetMappedTable";
	
	/**
	 * For example, a stored name of '$#Sales$#' is reduced to 'Sales' before the match. TABLENAME
	 * is placed inside single quotes because its type is STRING, while DBID is inserted bare as a
	 * LONG.
	 */
	public static final String TEMPLATE_QUERY = "select TRIM(BOTH '$#' FROM td.TABLE_NAME), zdbobj.DISPLAYNAME "+
						"from ZDBDBObject zdbobj "+
						"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID "+
						"inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
						"where zdbobj.DBID=${DBID:LONG} and zdbobj.TYPE=0 and zdbobj.STATUS = 1 and "+
						"TRIM(BOTH '$#' FROM td.TABLE_NAME)='${TABLENAME:STRING}';";
	
	public static final String DUMMY_QUERY = "select TRIM(BOTH '$#' FROM td.TABLE_NAME), zdbobj.DISPLAYNAME "+
						"from ZDBDBObject zdbobj "+
						"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID "+
						"inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
						"where zdbobj.DBID=1 and zdbobj.TYPE=0 and zdbobj.STATUS = 1 and "+
						"TRIM(BOTH '$#' FROM td.TABLE_NAME)='STRING_TABLENAME';";
	
	/**
	 * The key name is the select expression with punctuation dropped, as
	 * TRIM_BOTH_FROM_td_TABLE_NAME shows.
	 */
	public static final int TRIM_BOTH_FROM_td_TABLE_NAME = 0;
	
	public static final String TRIM_BOTH_FROM_td_TABLE_NAME_KEY = "TRIM_BOTH_FROM_td_TABLE_NAME";

	public static final int zdbobj_DISPLAYNAME = 1;
	
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";

	
	
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		
		public static final String TABLENAME_TYPE = "STRING";

		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";
	}
}
