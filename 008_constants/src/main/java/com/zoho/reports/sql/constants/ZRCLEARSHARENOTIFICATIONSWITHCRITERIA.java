/*
 * Holds the name, SQL text and argument metadata for deleting share notifications for one
 * recipient, sender, database and group, limited to a set of views.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARSHARENOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearShareNotificationsWithCriteria";
	/**
	 * VIEWIDS expands inside IN (...), as the dummy form shows with 1,2,3. A row is removed only
	 * when its VIEWID is in that list and the four long filters also match.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=${TOZUID:LONG} and FROMZUID=${FROMZUID:LONG} and DBID=${DBID:LONG} and GROUPID=${GROUPID:LONG} and VIEWID IN (${VIEWIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=1 and FROMZUID=1 and DBID=1 and GROUPID=1 and VIEWID IN (1,2,3)";
	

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
		/**
		 * NUMBER_ARRAY marks the one argument here that expands to a comma-separated list rather
		 * than a single value.
		 */
		public static final String VIEWIDS = "VIEWIDS";
		public static final String VIEWIDS_TYPE = "NUMBER_ARRAY";
		
	}

}
