/*
 * Holds a named query that sums the stored ROWCOUNT of one database's table resources. It counts
 * only rows whose database and object have STATUS 1, whose object is not marked EXCLUDERESOURCE,
 * and whose database was created by a listed service.
 */
package com.zoho.reports.sql.constants;

public class ZRDBROWCOUNT
{
	public static final String QUERY_NAME = "ZRDBRowCount";
	/**
	 * Each ${NAME:TYPE} slot matches an ARGS entry and its type. COALESCE turns the NULL that SUM
	 * gives over no rows into 0. The inner joins drop any resource whose table, object or database
	 * row is absent.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COALESCE(SUM(tr.ROWCOUNT),0) from ZRTableResource tr inner join ZDBTable zt on zt.ID=tr.TABLEID"
			+" inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1"
			+" inner join ZDBDatabase zd on zd.ID=tr.DBID  where zd.STATUS=1 AND dbo.EXCLUDERESOURCE != true AND tr.DBID=${DBID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT COALESCE(SUM(tr.ROWCOUNT),0) from ZRTableResource tr inner join ZDBTable zt on zt.ID=tr.TABLEID"
			+" inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1"
			+" inner join ZDBDatabase zd on zd.ID=tr.DBID  where zd.STATUS=1 AND dbo.EXCLUDERESOURCE != true AND tr.DBID=1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
	/**
	 * Index 0 of the single result column.
	 */
	public static final int COALESCE_SUM_tr_ROWCOUNT_0 = 0;
	public static final String COALESCE_SUM_tr_ROWCOUNT_0_KEY = "COALESCE_SUM_tr_ROWCOUNT_0";
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
}
