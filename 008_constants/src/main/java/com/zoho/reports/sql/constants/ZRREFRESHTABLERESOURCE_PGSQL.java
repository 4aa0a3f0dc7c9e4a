/*
 * PostgreSQL form of the ZRTableResource upsert, writing many rows in one insert.
 */
package com.zoho.reports.sql.constants;

public class ZRREFRESHTABLERESOURCE_PGSQL {
	public static final String QUERY_NAME = "ZRRefreshTableResource_pgsql";
	/**
	 * ON CONFLICT (TABLEID) needs a unique index or constraint on TABLEID. When a TABLEID already
	 * exists, EXCLUDED supplies the new ROWCOUNT and LAST_REFRESHED_TIME, so re-sending table 7
	 * with count 500 overwrites its old count.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT, LAST_REFRESHED_TIME ) VALUES ${VALUES:OBJECT_2D_ARRAY} "
			+ "        ON CONFLICT (TABLEID) DO UPDATE SET ROWCOUNT=EXCLUDED.ROWCOUNT, LAST_REFRESHED_TIME=EXCLUDED.LAST_REFRESHED_TIME";
	public static final String DUMMY_QUERY = "INSERT INTO ZRTableResource ( DBID, TABLEID, ROWCOUNT, LAST_REFRESHED_TIME ) VALUES (1,'one'),(2,'two') "
			+ "        ON CONFLICT (TABLEID) DO UPDATE SET ROWCOUNT=EXCLUDED.ROWCOUNT, LAST_REFRESHED_TIME=EXCLUDED.LAST_REFRESHED_TIME";
	
	public static class ARGS{
		public static final String VALUES = "VALUES";
		public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	}
}
