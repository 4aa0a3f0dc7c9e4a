/*
 * Defines a query listing the users allowed to take part in an object's discussion, reached
 * through direct or group shares, minus a caller-supplied list of excluded user IDs.
 */
package com.zoho.reports.sql.constants;

public class ZRCAGETDISCUSSIONCOLLABORATORS {

	public static final String QUERY_NAME = "ZRCAGetDiscussionCollaborators";

	/**
	 * For a group share (ISGROUP=1), the join to ZDBGroupMembers yields one row per member and
	 * coalesce picks that member's ZUID; otherwise zgm is null and SHAREDTO itself is used.
	 * DISTINCT makes a user shared both directly and through a group appear once. NON_USERS is a
	 * NUMBER_ARRAY spliced into the IN list, as shown by 1,2,3 in DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp "
				   + "        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID "
				   + " where zdbu.ZAID='-1' and zdbo.ID=${OBJID:LONG} and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 having USERZUID NOT IN(${NON_USERS:NUMBER_ARRAY});";

	public static final String DUMMY_QUERY = "select DISTINCT (coalesce(zgm.ZUID,zvp.SHAREDTO ))  as USERZUID from ZDBDBObject zdbo inner join ZDBViewPermission zvp "
				   + "        on zvp.OBJID=zdbo.ID left join ZDBGroupMembers zgm on zvp.SHAREDTO=zgm.GROUPID and zvp.ISGROUP=1 left join ZDBUserList zdbu on coalesce(zgm.ZUID,zvp.SHAREDTO) = zdbu.USER_ZUID "
				   + " where zdbu.ZAID='-1' and zdbo.ID=1 and  zdbo.STATUS=1 and zvp.ALLOWDISCUSSION=true and zdbu.STATUS = 1 having USERZUID NOT IN(1,2,3);";

	public static final int USERZUID = 0;
	public static final String USERZUID_KEY = "USERZUID";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String NON_USERS = "NON_USERS";
		public static final String NON_USERS_TYPE = "NUMBER_ARRAY";
	}

}
