/*
 * Holds the name, SQL text and argument metadata for deleting all group notifications addressed to
 * one user.
 */
package com.zoho.reports.sql.constants;

/**
 * Contains the Query Constants for SQL Query Implementation
 * File to be used for Actual and Dummy query and argument type info finders
 */
public class ZRCLEARGROUPNOTIFICATIONS
{
	
	public static final String QUERY_NAME = "ZRClearGroupNotifications";
	/**
	 * The argument is named ZUID even though it fills the TOZUID column, so callers must bind it
	 * under ZUID.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalGroupNotifications where TOZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZRGlobalGroupNotifications where TOZUID=1";
	

	//Arguments

	public static class ARGS{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		
	}

}
