package com.zoho.reports.sql.constants;

public class SETDATAUPDATED
{
	public static final String QUERY_NAME = "SetDataUpdated";
	/**
	 * This matches on VIEWID alone, so every subscription row for that view is cleared, not just
	 * one.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBGDrivePushNotificationInfo set NEEDDATAREFRESH=false where VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "Update ZDBGDrivePushNotificationInfo set NEEDDATAREFRESH=false where VIEWID = 1";
	/** The ARGS for SetDataUpdated template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
	}
}
