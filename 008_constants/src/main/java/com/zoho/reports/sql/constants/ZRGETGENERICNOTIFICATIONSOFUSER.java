/*
 * Holds the named query for the generic notifications addressed to one user. It selects TIME,
 * TOZUID, FROMZUID, TYPE, METADATA and IS_READ from ZRGlobalGenericNotifications.
 */
package com.zoho.reports.sql.constants;

public class ZRGETGENERICNOTIFICATIONSOFUSER 
{
	public static final String QUERY_NAME = "ZRGetGenericNotificationsOfUser";
	/**
	 * Rows sort by IS_READ first and by TIME second, both ascending.
	 */
	public static final String TEMPLATE_QUERY = "select TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ from ZRGlobalGenericNotifications where TOZUID = ${ZUID:LONG} order by IS_READ,TIME";
	public static final String DUMMY_QUERY = "select TIME, TOZUID, FROMZUID, TYPE, METADATA, IS_READ from ZRGlobalGenericNotifications where TOZUID = 1 order by IS_READ,TIME";
	public static class ARGS
	{
		public static final String ZUID = "ZUID"; 
		public static final String ZUID_TYPE = "LONG"; 
	}
	/**
	 * Column positions differ from ZRGETDISCUSSIONNOTIFICATIONSOFUSER: here TIME is 0 and IS_READ
	 * is 5, so the indexes of one class cannot be used with the other's rows.
	 */
	public static final int TIME = 0; 
	public static final String TIME_KEY = "TIME"; 
	public static final int TOZUID = 1; 
	public static final String TOZUID_KEY = "TOZUID"; 
	public static final int FROMZUID = 2; 
	public static final String FROMZUID_KEY = "FROMZUID"; 
	public static final int TYPE = 3; 
	public static final String TYPE_KEY = "TYPE"; 
	public static final int METADATA = 4; 
	public static final String METADATA_KEY = "METADATA"; 
	public static final int IS_READ = 5; 
	public static final String IS_READ_KEY = "IS_READ"; 
}
