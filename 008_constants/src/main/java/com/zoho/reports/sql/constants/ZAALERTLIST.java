/*
 * Holds the named SQL that lists alert rows for one ZSOID, together with the column positions and
 * result keys a caller uses to read each row. Each alert is joined to its view in ZDBDBObject and
 * to that view's database in ZDBDatabase. Only rows where both have STATUS 1 and the alert's
 * STATUS is not 0 are kept. The ARGS names and types match the single ${ZSOID:LONG} placeholder in
 * TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZAALERTLIST
{
	public static final String QUERY_NAME = "ZAAlertList";
	/**
	 * Both joins are inner joins, so an alert whose view or database row is missing never appears
	 * in the result.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ZRAlert.ALERTID,ZRAlert.NAME,ZRAlert.VIEWID,ZRAlert.STATUS,ZRAlert.TYPE,ZDBDBObject.DISPLAYNAME,ZDBDBObject.DBID,ZDBDatabase.NAME,        ZRAlert.CREATEDTIME,ZRAlert.MODIFIEDTIME,ZRAlert.LASTSYNCTIME,ZRAlert.LASTALERTTIME  FROM ZRAlert JOIN ZDBDBObject ON ZRAlert.VIEWID=ZDBDBObject.ID JOIN ZDBDatabase ON ZDBDBObject.DBID=ZDBDatabase.ID  WHERE ZDBDatabase.ZSOID=${ZSOID:LONG} AND ZDBDatabase.STATUS=1 AND ZDBDBObject.STATUS=1 AND ZRAlert.STATUS!=0";
	/**
	 * This is the same SQL as TEMPLATE_QUERY, with the ZSOID placeholder written as the literal 1.
	 */
	public static final String DUMMY_QUERY = "SELECT ZRAlert.ALERTID,ZRAlert.NAME,ZRAlert.VIEWID,ZRAlert.STATUS,ZRAlert.TYPE,ZDBDBObject.DISPLAYNAME,ZDBDBObject.DBID,ZDBDatabase.NAME,        ZRAlert.CREATEDTIME,ZRAlert.MODIFIEDTIME,ZRAlert.LASTSYNCTIME,ZRAlert.LASTALERTTIME  FROM ZRAlert JOIN ZDBDBObject ON ZRAlert.VIEWID=ZDBDBObject.ID JOIN ZDBDatabase ON ZDBDBObject.DBID=ZDBDatabase.ID  WHERE ZDBDatabase.ZSOID=1 AND ZDBDatabase.STATUS=1 AND ZDBDBObject.STATUS=1 AND ZRAlert.STATUS!=0";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG"; 
	}

	/**
	 * Each int is the zero-based position of a column in the select list. Each _KEY string is the
	 * table name joined to the column name by an underscore. For example, ZRAlert_LASTALERTTIME =
	 * 11 is the twelfth and last column.
	 */
	public static final int ZRAlert_ALERTID = 0;
	public static final String ZRAlert_ALERTID_KEY = "ZRAlert_ALERTID";

	public static final int ZRAlert_NAME = 1;
	public static final String ZRAlert_NAME_KEY = "ZRAlert_NAME";

	public static final int ZRAlert_VIEWID = 2;
	public static final String ZRAlert_VIEWID_KEY = "ZRAlert_VIEWID";

	public static final int ZRAlert_STATUS = 3;
	public static final String ZRAlert_STATUS_KEY = "ZRAlert_STATUS";

	public static final int ZRAlert_TYPE = 4;
	public static final String ZRAlert_TYPE_KEY = "ZRAlert_TYPE";

	public static final int ZDBDBObject_DISPLAYNAME = 5;
	public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";

	public static final int ZDBDBObject_DBID = 6;
	public static final String ZDBDBObject_DBID_KEY = "ZDBDBObject_DBID";

	/**
	 * Both this constant and ZRAlert_NAME read a NAME column, so the table prefix in the key is
	 * what keeps the two apart.
	 */
	public static final int ZDBDatabase_NAME = 7;
	public static final String ZDBDatabase_NAME_KEY = "ZDBDatabase_NAME";

	public static final int ZRAlert_CREATEDTIME = 8;
	public static final String ZRAlert_CREATEDTIME_KEY = "ZRAlert_CREATEDTIME";

	public static final int ZRAlert_MODIFIEDTIME = 9;
	public static final String ZRAlert_MODIFIEDTIME_KEY = "ZRAlert_MODIFIEDTIME";

	public static final int ZRAlert_LASTSYNCTIME = 10;
	public static final String ZRAlert_LASTSYNCTIME_KEY = "ZRAlert_LASTSYNCTIME";

	public static final int ZRAlert_LASTALERTTIME = 11;
	public static final String ZRAlert_LASTALERTTIME_KEY = "ZRAlert_LASTALERTTIME";

}
