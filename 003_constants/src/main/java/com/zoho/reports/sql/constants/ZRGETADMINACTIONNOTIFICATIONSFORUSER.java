/*
 * Reads every account-action notification addressed to one user from
 * ZRGlobalAccountActionNotifications, matching TOZUID to the ZUID argument.
 */
package com.zoho.reports.sql.constants;

public class ZRGETADMINACTIONNOTIFICATIONSFORUSER
{
	public static final String QUERY_NAME = "ZRGetAdminActionNotificationsForUser";
	public static final String TEMPLATE_QUERY = "select ID,FROMZUID,TOZUID,IS_READ,ACTION,ZSOID,METADATA,TIME from ZRGlobalAccountActionNotifications where TOZUID = ${ZUID:LONG}";
	public static final String DUMMY_QUERY = "select ID,FROMZUID,TOZUID,IS_READ,ACTION,ZSOID,METADATA,TIME from ZRGlobalAccountActionNotifications where TOZUID = 1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	/**
	 * Each index constant is the column's zero-based position in the select list and each _KEY is
	 * its name, so METADATA is read at index 6 and TIME at 7; reordering the select means
	 * renumbering these.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int FROMZUID = 1;
	public static final String FROMZUID_KEY = "FROMZUID";
	public static final int TOZUID = 2;
	public static final String TOZUID_KEY = "TOZUID";
	public static final int IS_READ = 3;
	public static final String IS_READ_KEY = "IS_READ";
	public static final int ACTION = 4;
	public static final String ACTION_KEY = "ACTION";
	public static final int ZSOID = 5;
	public static final String ZSOID_KEY = "ZSOID";
	public static final int METADATA = 6;
	public static final String METADATA_KEY = "METADATA";
	public static final int TIME = 7;
	public static final String TIME_KEY = "TIME";
}
