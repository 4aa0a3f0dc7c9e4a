/*
 * Works like ZDBGETMAPPEDTABLE, but first strips a "$#_" plus digits segment from the stored table
 * name and then trims '$#' from both ends. Both the returned name and the TABLENAME comparison use
 * this normalized form, within one DBID, for objects with TYPE=0 and STATUS=1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAPPEDTABLE_OP 
{

	public static final String QUERY_NAME = "ZDBGetMappedTable_OP";
	
	/**
	 * The Java literal '\\\\$#_[0-9]+' reaches SQL as '\\$#_[0-9]+', so the regex matches a
	 * literal "$#_" followed by digits. For example, '$#Sales$#_12' becomes '$#Sales' after the
	 * replace, and then 'Sales' after the trim.
	 */
	public static final String TEMPLATE_QUERY = "select TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')), zdbobj.DISPLAYNAME "+
						"from ZDBDBObject zdbobj "+
						"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID "+
						"inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
						"where zdbobj.DBID=${DBID:LONG} and zdbobj.TYPE=0 and zdbobj.STATUS = 1 and "+
						"TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+',''))='${TABLENAME:STRING}';";
	
	public static final String DUMMY_QUERY = "select TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+','')), zdbobj.DISPLAYNAME "+
						"from ZDBDBObject zdbobj "+
						"inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID "+
						"inner join TableDetails td on td.TABLE_ID = zdbt.ID "+
						"where zdbobj.DBID=1 and zdbobj.TYPE=0 and zdbobj.STATUS = 1 and "+
						"TRIM(BOTH '$#' FROM REGEXP_REPLACE(td.TABLE_NAME,'\\\\$#_[0-9]+',''))='STRING_TABLENAME';";
	
	/**
	 * The long key comes from the select expression with symbols removed and digits kept, as in
	 * "0_9". Index 1 is the display name.
	 */
	public static final int TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9 = 0;
	
	public static final String TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9_KEY = "TRIM_BOTH_FROM_REGEXP_REPLACE_td_TABLE_NAME_0_9";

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
