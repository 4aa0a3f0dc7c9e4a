/*
 * Holds a fixed query that takes no arguments and reads the VALUE column of the AM_GLOBALCONFIG
 * row named Upgrade_Notification. VALUE is its only result column, at index 0, and ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class GETAPMBUILDNUMBER
{
	public static final String QUERY_NAME = "GetAPMBuildNumber";

	public static final String DUMMY_QUERY = "Select VALUE as VALUE from AM_GLOBALCONFIG where name = 'Upgrade_Notification'";

	public static final String TEMPLATE_QUERY = "Select VALUE as VALUE from AM_GLOBALCONFIG where name = 'Upgrade_Notification'";
 
	public static final String VALUE_KEY = "VALUE";
	public static final int VALUE = 0;


	public static class ARGS 
	{
	}
}
