/*
 * PostgreSQL form of ZRUserResourceRefreshTime. It inserts a user's LASTREFRESHTIME, or overwrites
 * it when that USER_ZUID already has a row.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERRESOURCEREFRESHTIME_PGSQL{
	public static final String QUERY_NAME="ZRUserResourceRefreshTime_pgsql";
	/**
	 * ON CONFLICT (USER_ZUID) needs a unique index or constraint on USER_ZUID. EXCLUDED is the row
	 * this insert proposed, so its LASTREFRESHTIME replaces the stored one and USER_ZUID is kept.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRUserResource(USER_ZUID,LASTREFRESHTIME) values(${USER_ZUID:LONG},${LASTREFRESHTIME:LONG}) "+
	        "        ON CONFLICT (USER_ZUID) DO UPDATE SET LASTREFRESHTIME=EXCLUDED.LASTREFRESHTIME;";
	public static final String DUMMY_QUERY="insert into ZRUserResource(USER_ZUID,LASTREFRESHTIME) values(1,1) "+
	        "        ON CONFLICT (USER_ZUID) DO UPDATE SET LASTREFRESHTIME=EXCLUDED.LASTREFRESHTIME;";
	public static class ARGS{
		public static final String USER_ZUID="USER_ZUID";
		public static final String USER_ZUID_TYPE="LONG";
		public static final String LASTREFRESHTIME="LASTREFRESHTIME";
		public static final String LASTREFRESHTIME_TYPE="LONG";
	}
}
