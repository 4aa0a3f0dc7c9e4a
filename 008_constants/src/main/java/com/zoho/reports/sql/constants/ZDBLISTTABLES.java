/*
 * Holds the SQL named ZDBListTables. For one DBID, it lists active ZDBDBObject rows of TYPE=0 that
 * are linked through ZDBTable to a TableDetails entry. It returns the object id, the trimmed
 * stored table name, the display name and LASTDESIGNMODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBLISTTABLES {
	public static final String QUERY_NAME = "ZDBListTables";
	
	/**
	 * TRIM(BOTH '$#' FROM td.TABLE_NAME) removes '$#' from both ends of the stored table name.
	 * Which characters count as a match depends on the database's TRIM rules.
	 */
	public static final String TEMPLATE_QUERY = "select zdbobj.ID, TRIM(BOTH '$#' FROM td.TABLE_NAME), zdbobj.DISPLAYNAME, zdbobj.LASTDESIGNMODTIME"
		+ " from ZDBDBObject zdbobj"
		+ " inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID"
		+ " inner join TableDetails td on td.TABLE_ID = zdbt.ID"
		+ " where zdbobj.DBID=${DBID:LONG} and zdbobj.TYPE=0 and zdbobj.STATUS = 1;";
	public static final String DUMMY_QUERY = "select zdbobj.ID, TRIM(BOTH '$#' FROM td.TABLE_NAME), zdbobj.DISPLAYNAME, zdbobj.LASTDESIGNMODTIME"
		+ " from ZDBDBObject zdbobj"
		+ " inner join ZDBTable zdbt on zdbt.OBJID = zdbobj.ID"
		+ " inner join TableDetails td on td.TABLE_ID = zdbt.ID"
		+ " where zdbobj.DBID=1 and zdbobj.TYPE=0 and zdbobj.STATUS = 1;";
	
	public static final int zdbobj_ID = 0;
	public static final String zdbobj_ID_KEY = "zdbobj_ID";
	/**
	 * The key name is built from the expression text with punctuation and the quoted literal
	 * dropped, giving TRIM_BOTH_FROM_td_TABLE_NAME.
	 */
	public static final int TRIM_BOTH_FROM_td_TABLE_NAME = 1;
	public static final String TRIM_BOTH_FROM_td_TABLE_NAME_KEY = "TRIM_BOTH_FROM_td_TABLE_NAME";
	public static final int zdbobj_DISPLAYNAME = 2;
	public static final String zdbobj_DISPLAYNAME_KEY = "zdbobj_DISPLAYNAME";
	public static final int zdbobj_LASTDESIGNMODTIME = 3;
	public static final String zdbobj_LASTDESIGNMODTIME_KEY = "zdbobj_LASTDESIGNMODTIME";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
