/*
 * Defines a query that lists every object of TYPE 0 or 6 in one database, with its TABLE_NAME,
 * TYPE, ZDBTable id and DBID at positions 0 to 3.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLENAMELISTFROMDBID
{
	public static final String QUERY_NAME = "ZDBGetTableNameListFromDBID";
	/**
	 * No STATUS filter is applied. TYPE is returned so callers can tell the two accepted types
	 * apart, and DBID in each row equals the argument.
	 */
	public static final String TEMPLATE_QUERY = "SELECT td.TABLE_NAME,zdo.TYPE,zt.ID,zdo.DBID  FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE in(0,6) AND zdo.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "SELECT td.TABLE_NAME,zdo.TYPE,zt.ID,zdo.DBID  FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE in(0,6) AND zdo.DBID = 1";
	
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static final int zdo_TYPE = 1;
	public static final String zdo_TYPE_KEY = "zdo_TYPE";
	public static final int zt_ID = 2;
	public static final String zt_ID_KEY = "zt_ID";
	public static final int zdo_DBID = 3;
	public static final String zdo_DBID_KEY = "zdo_DBID";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
