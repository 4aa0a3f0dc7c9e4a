/*
 * Returns the IDs of databases with STATUS 1 under one ZSOID whose ZRDBResource row has
 * REFRESH_SCHMAIL_COUNT set and whose creating service is in the given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMAILSCHCOUNTREFRESHDBIDSFORZSOID
{
	public static final String QUERY_NAME = "ZDBGetMailSchCountRefreshDBIDsForZSOID";
	/**
	 * There is no DISTINCT. A database with several matching resource rows appears once per row,
	 * and one with no ZRDBResource row never appears.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID FROM ZDBDatabase zd inner join ZRDBResource dbRes on zd.ID = dbRes.DBID WHERE zd.STATUS=1 AND zd.ZSOID = ${ZSOID:LONG} AND dbRes.REFRESH_SCHMAIL_COUNT=true AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT ID FROM ZDBDatabase zd inner join ZRDBResource dbRes on zd.ID = dbRes.DBID WHERE zd.STATUS=1 AND zd.ZSOID = 1 AND dbRes.REFRESH_SCHMAIL_COUNT=true AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
}
