/*
 * Deletes every resource notification row of one user, matched on USER_ZUID using the
 * NEW_OWNER_ZUID argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEENTIRESFROMZRRESOURCENOTIFICATION {
	
	public static final String QUERY_NAME = "ZDBDeleteEntiresFromZRResourceNotification";
	/**
	 * No other condition applies, so all of that user's notifications are removed.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRResourceNotification where USER_ZUID=${NEW_OWNER_ZUID:LONG}" ;

	public static final String DUMMY_QUERY = "delete from ZRResourceNotification where USER_ZUID=1" ;

	public static class ARGS
	{
		public static final String  NEW_OWNER_ZUID="NEW_OWNER_ZUID";
		public static final String  NEW_OWNER_ZUID_TYPE="LONG";
	}
}
