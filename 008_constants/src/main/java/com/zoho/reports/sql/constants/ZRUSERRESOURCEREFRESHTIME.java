/*
 * Upserts one user's LASTREFRESHTIME in ZRUserResource with MySQL's on duplicate key update.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERRESOURCEREFRESHTIME{
	public static final String QUERY_NAME="ZRUserResourceRefreshTime";
	/**
	 * If the insert hits an existing unique key, values(LASTREFRESHTIME) refers to this insert's
	 * value, so only the refresh time is overwritten. For example, a later call with 200 replaces
	 * a stored 100.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRUserResource(USER_ZUID,LASTREFRESHTIME) values(${USER_ZUID:LONG},${LASTREFRESHTIME:LONG})  on duplicate key update LASTREFRESHTIME=values(LASTREFRESHTIME);";
	public static final String DUMMY_QUERY="insert into ZRUserResource(USER_ZUID,LASTREFRESHTIME) values(1,1)  on duplicate key update LASTREFRESHTIME=values(LASTREFRESHTIME);";
	public static class ARGS{
		public static final String USER_ZUID="USER_ZUID";
		public static final String USER_ZUID_TYPE="LONG";
		public static final String LASTREFRESHTIME="LASTREFRESHTIME";
		public static final String LASTREFRESHTIME_TYPE="LONG";
	}
}
