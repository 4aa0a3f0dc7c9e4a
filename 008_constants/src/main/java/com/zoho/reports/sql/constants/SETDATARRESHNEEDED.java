/*
 * Holds the named update that sets NEEDDATAREFRESH and LASTNOTIFIEDTIME on
 * ZDBGDrivePushNotificationInfo rows matching both a SUBSCRIPTIONID and a VIEWID, with ARGS
 * listing the four placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class SETDATARRESHNEEDED
{
	public static final String QUERY_NAME = "SetDataRreshNeeded";
	/**
	 * SUBSCRIPTIONID is the only quoted placeholder; the BOOLEAN goes in as a bare literal, as the
	 * dummy's true shows, and a row changes only when both keys match.
	 */
	public static final String TEMPLATE_QUERY = "Update ZDBGDrivePushNotificationInfo set NEEDDATAREFRESH=${NEEDDATAREFRESH:BOOLEAN},LASTNOTIFIEDTIME=${LASTNOTIFIEDTIME:LONG} where SUBSCRIPTIONID = '${SUBSCRIPTIONID:STRING}' and VIEWID = ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "Update ZDBGDrivePushNotificationInfo set NEEDDATAREFRESH=true,LASTNOTIFIEDTIME=1 where SUBSCRIPTIONID = 'STRING_SUBSCRIPTIONID' and VIEWID = 1";
	/** The ARGS for SetDataRreshNeeded template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
		public static final String SUBSCRIPTIONID = "SUBSCRIPTIONID";
		public static final String SUBSCRIPTIONID_TYPE = "STRING";
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
		public static final String LASTNOTIFIEDTIME = "LASTNOTIFIEDTIME";
		public static final String LASTNOTIFIEDTIME_TYPE = "LONG";
		public static final String NEEDDATAREFRESH = "NEEDDATAREFRESH";
		public static final String NEEDDATAREFRESH_TYPE = "BOOLEAN";
	}
}
