/*
 * Returns table names for one database, narrowed to a chosen set of object IDs. The type, status
 * and database filters sit in the join condition and the ID list sits in WHERE; with an inner
 * join, this gives the same rows as putting them all in WHERE.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLENAMELISTFORDBIDANDOBJIDS 
{
	public static final String QUERY_NAME = "ZDBTableNameListForDBIDandObjIds";

	/**
	 * SELECTEDOBJIDS is typed STRING and placed inside IN (...) without quotes, so it must already
	 * be a comma-separated list such as 11,12,13.
	 */
	public static final String TEMPLATE_QUERY = "SELECT td.TABLE_NAME FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID and zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=${DBID:LONG} WHERE zdo.id in (${SELECTEDOBJIDS:STRING})";

	public static final String DUMMY_QUERY = "SELECT td.TABLE_NAME FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID and zdo.TYPE=0 AND zdo.STATUS=1 AND zdo.DBID=1 WHERE zdo.id in (STRING_SELECTEDOBJIDS)";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String SELECTEDOBJIDS = "SELECTEDOBJIDS";
		public static final String SELECTEDOBJIDS_TYPE = "STRING";
	}
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

}
