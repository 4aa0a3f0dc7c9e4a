/*
 * Holds the name, SQL text and argument metadata for deleting all share notifications addressed to
 * one user.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARSHARENOTIFICATIONS
{
	
	public static final String QUERY_NAME = "ZRClearShareNotifications";
	/**
	 * The value is bound under ZUID but compared with TOZUID, so it removes every share row for
	 * that user, including rows that other queries select by VIEWID and GROUPID of -1.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TOZUID=1";
	

	//Arguments

	public static class ARGS{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

}
