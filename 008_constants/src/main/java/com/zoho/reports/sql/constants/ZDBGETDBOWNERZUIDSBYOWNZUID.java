/*
 * Holds a template listing the distinct ZUIDs of admin members across all databases owned by
 * OWNER_ZUID, plus its argument and the column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBOWNERZUIDSBYOWNZUID
{
	public static final String QUERY_NAME = "ZDBGetDBOwnerZUIDsByOwnZUID";
	/**
	 * The inner join drops admin rows whose DBID has no ZDBDatabase row, and DISTINCT collapses a
	 * user who administers several of the owner's databases into one row.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT(a.ZUID) from ZDBDBAdminMembers a inner join ZDBDatabase b on a.DBID=b.ID where b.OWNER_ZUID=${OWNER_ZUID:LONG};";
	public static final String DUMMY_QUERY = "select DISTINCT(a.ZUID) from ZDBDBAdminMembers a inner join ZDBDatabase b on a.DBID=b.ID where b.OWNER_ZUID=1;";
	public static class ARGS
			{
			public static final String OWNER_ZUID = "OWNER_ZUID";
			public static final String OWNER_ZUID_TYPE = "LONG";
			}
	public static final int a_ZUID=0;
 	public static final String a_ZUID_KEY="a_ZUID";

}
