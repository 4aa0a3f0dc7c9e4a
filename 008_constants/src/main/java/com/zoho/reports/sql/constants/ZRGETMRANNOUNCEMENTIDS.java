/*
 * Holds a query that reads the MUSTREADMSGIDS column of the notification-accessed row for one
 * ZUID. The value comes back at position 0, and the ZUID is bound through the LONG placeholder
 * named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRGETMRANNOUNCEMENTIDS
{
	public static final String QUERY_NAME = "ZRGetMRAnnouncementIDs";
	public static final String TEMPLATE_QUERY = "select MUSTREADMSGIDS from ZRNotificationsAccessedTime where ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select MUSTREADMSGIDS from ZRNotificationsAccessedTime where ZUID=1";

	public static final int MUSTREADMSGIDS = 0;
	public static final String MUSTREADMSGIDS_KEY = "MUSTREADMSGIDS";


	public static class ARGS 
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";


	}


}
