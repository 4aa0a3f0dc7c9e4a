/*
 * Holds the name, SQL text and argument metadata for deleting discussion notifications that match
 * a recipient, a sender and an exact time.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARDISCUSSIONNOTIFICATIONSWITHCRITERIA
{
	
	public static final String QUERY_NAME = "ZRClearDiscussionNotificationsWithCriteria";
	/**
	 * The three conditions are joined by and, so a row is removed only when TOZUID, FROMZUID and
	 * TIME are all equal; each ${NAME:TYPE} placeholder matches an ARGS name and its _TYPE value.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalDiscussionNotifications where TOZUID=${TOZUID:LONG} and FROMZUID=${FROMZUID:LONG} and TIME=${TIME:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalDiscussionNotifications where TOZUID=1 and FROMZUID=1 and TIME=1";
	

	//Arguments

	public static class ARGS{
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		public static final String TIME = "TIME";
		public static final String TIME_TYPE = "LONG";
		public static final String TOZUID = "TOZUID";
		public static final String TOZUID_TYPE = "LONG";
		
	}

}
