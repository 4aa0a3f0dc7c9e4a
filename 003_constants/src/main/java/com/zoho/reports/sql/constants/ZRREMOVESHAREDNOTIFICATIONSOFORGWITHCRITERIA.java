/*
 * Holds a named MySQL delete that removes unread notifications, with IS_READ fixed to false in the
 * SQL. It acts on ZRGlobalShareNotifications rows of one TYPE in one org (ZSOID) whose TOZUID is
 * in the given list. There is no sender filter, so matching rows from every FROMZUID are removed.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRRemoveSharedNotificationsOfOrgWithCriteria for mySQL dialect
 */
public class ZRREMOVESHAREDNOTIFICATIONSOFORGWITHCRITERIA {
	/**
	 * query name for ZRRemoveSharedNotificationsOfOrgWithCriteria
	 */
	public static final String QUERY_NAME = "ZRRemoveSharedNotificationsOfOrgWithCriteria";
	/**
	 * template query for ZRRemoveSharedNotificationsOfOrgWithCriteria
	 */
	public static final String TEMPLATE_QUERY = "delete from ZRGlobalShareNotifications where TYPE=${TYPE:LONG} and TOZUID in (${TOZUIDS:NUMBER_ARRAY}) and ZSOID=${ZSOID:LONG} AND IS_READ=false";
	/**
	 * ZRRemoveSharedNotificationsOfOrgWithCriteria argument names
	 */
	public static class ARGS {
		/**
		 * TOZUIDS fills the IN list as a NUMBER_ARRAY. Three ids appear in the dummy query as
		 * (1,2,3).
		 */
		public static final String TOZUIDS = "TOZUIDS";
		public static final String TOZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	/**
	 * dummy query for ZRRemoveSharedNotificationsOfOrgWithCriteria
	 */
	public static final String DUMMY_QUERY = "delete from ZRGlobalShareNotifications where TYPE=1 and TOZUID in (1,2,3) and ZSOID=1 AND IS_READ=false";
}
