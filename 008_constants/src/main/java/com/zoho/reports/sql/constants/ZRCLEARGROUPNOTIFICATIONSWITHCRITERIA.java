/*
 * Holds the name, SQL text and argument metadata for deleting group notifications for one
 * recipient, sender, database and group.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARGROUPNOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearGroupNotificationsWithCriteria";
	/**
	 * Every filter is an equality on a long, so one call clears a single group in a single
	 * database; with TOZUID 5, FROMZUID 7, DBID 9 and GROUPID 11, rows for group 12 stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalGroupNotifications where TOZUID=${TOZUID:LONG} and FROMZUID=${FROMZUID:LONG} and DBID=${DBID:LONG} and GROUPID=${GROUPID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalGroupNotifications where TOZUID=1 and FROMZUID=1 and DBID=1 and GROUPID=1";
	

	//Arguments

	public static class ARGS{
		public static final String GROUPID = "GROUPID";
		public static final String GROUPID_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";
		
	}

}
