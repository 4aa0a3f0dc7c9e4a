/*
 * Holds a query that returns the name of each table in database DBID whose object has TYPE 0 and
 * STATUS 1, together with its one LONG marker and its single result position.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLENAMELISTFORDBID 
{
	public static final String QUERY_NAME = "ZDBTableNameListForDBID";

	public static final String TEMPLATE_QUERY = "SELECT td.TABLE_NAME FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=${DBID:LONG}";

	public static final String DUMMY_QUERY = "SELECT td.TABLE_NAME FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	/**
	 * Position 0 is the only column selected.
	 */
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

}
