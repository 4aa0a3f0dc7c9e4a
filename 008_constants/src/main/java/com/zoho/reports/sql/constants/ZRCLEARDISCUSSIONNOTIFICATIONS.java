/*
 * Holds the name, SQL text and argument metadata for a statement that deletes every discussion
 * notification addressed to one user.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARDISCUSSIONNOTIFICATIONS
{
	
	public static final String QUERY_NAME = "ZRClearDiscussionNotifications";
	/**
	 * The ZUID argument fills the TOZUID filter, so every discussion notification sent to that
	 * user is removed; the dummy form puts 1 in its place.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalDiscussionNotifications where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalDiscussionNotifications where TOZUID=1";
	

	//Arguments

	public static class ARGS{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

}
