/*
 * Holds a named MySQL delete on ZRGlobalShareNotifications that needs every condition to match.
 * The conditions are the notification TYPE, the org ZSOID, the sender FROMZUID, the IS_READ flag,
 * and membership of TOZUID in a list of recipients. ARGS lists the five placeholders that the
 * template fills, each with its type.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveSharedNotificationsOfOrgByType for mySQL dialect
 */
public class ZRREMOVESHAREDNOTIFICATIONSOFORGBYTYPE {
	/**
	 * query name for ZRRemoveSharedNotificationsOfOrgByType
	 */
	public static final String QUERY_NAME = "ZRRemoveSharedNotificationsOfOrgByType";
	/**
	 * template query for ZRRemoveSharedNotificationsOfOrgByType
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TYPE=${TYPE:LONG} and TOZUID in (${TOZUIDS:NUMBER_ARRAY}) and ZSOID=${ZSOID:LONG}  and FROMZUID=${FROMZUID:LONG} and IS_READ=${ISREAD:BOOLEAN}";
	/**
	 * ZRRemoveSharedNotificationsOfOrgByType argument names
	 */
	public static class ARGS {
		/**
		 * TOZUIDS is a NUMBER_ARRAY that fills the IN list. The dummy query shows three ids
		 * written as "TOZUID in (1,2,3)".
		 */
		public static final String TOZUIDS = "TOZUIDS";
		public static final String TOZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String FROMZUID = "FROMZUID";
		public static final String FROMZUID_TYPE = "LONG";
		/**
		 * The ISREAD placeholder fills the IS_READ column. The dummy query writes it as the
		 * literal true.
		 */
		public static final String ISREAD = "ISREAD";
		public static final String ISREAD_TYPE = "BOOLEAN";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveSharedNotificationsOfOrgByType
	 */
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TYPE=1 and TOZUID in (1,2,3) and ZSOID=1  and FROMZUID=1 and IS_READ=true";
}
