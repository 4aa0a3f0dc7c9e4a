/*
 * Holds the name, SQL text and argument metadata for deleting share notifications that have -1 as
 * both VIEWID and GROUPID, matched on recipient, sender, time and database.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARWSADMINNOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearWSAdminNotificationsWithCriteria";
	/**
	 * This uses the same table as the share-notification queries. The fixed VIEWID = -1 and
	 * GROUPID = -1 conditions keep rows with any other VIEWID or GROUPID, even when they share the
	 * sender, time and database.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=${TOZUID:LONG} and VIEWID = -1 and GROUPID = -1 and FROMZUID=${FROMZUID:LONG} and TIME=${TIME:LONG} and DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=1 and VIEWID = -1 and GROUPID = -1 and FROMZUID=1 and TIME=1 and DBID=1";
	

	//Arguments

	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";
		
	}

}
