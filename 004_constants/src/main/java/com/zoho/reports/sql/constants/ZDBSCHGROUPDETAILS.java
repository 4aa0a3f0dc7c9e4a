/*
 * Holds one named SQL query listing every email address tied to a schedule instance: first those
 * stored directly in ZDBScheduledEmails, then those of members of every group scheduled for the
 * same instance.
 */
package com.zoho.reports.sql.constants;

/**
 * Holds one named SQL query returning the ID and name of each group scheduled for an instance,
 * found by joining ZDBScheduledGroups to ZDBDBGroup on GROUPID.
 */
public class ZDBSCHGROUPDETAILS
{
	public static final String QUERY_NAME = "ZDBSchGroupDetails";

	public static final String TEMPLATE_QUERY  = "select grp.GROUPID,grp.GROUPNAME from ZDBScheduledGroups schgrp inner join ZDBDBGroup grp on schgrp.GROUPID=grp.GROUPID where INSTANCE_ID=${INSTANCE_ID:LONG}";

	public static final String DUMMY_QUERY  = "select grp.GROUPID,grp.GROUPNAME from ZDBScheduledGroups schgrp inner join ZDBDBGroup grp on schgrp.GROUPID=grp.GROUPID where INSTANCE_ID=1";

	/**
	 * Result columns by position: 0 is the group ID and 1 is the group name. The _KEY strings name
	 * the same two columns.
	 */
	public static final int grp_GROUPID = 0;
	public static final String grp_GROUPID_KEY = "grp_GROUPID";
	public static final int grp_GROUPNAME = 1;
	public static final String grp_GROUPNAME_KEY = "grp_GROUPNAME";

	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
