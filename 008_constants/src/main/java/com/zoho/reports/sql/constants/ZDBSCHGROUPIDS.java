/*
 * Names a query that returns the GROUPID values scheduled under one INSTANCE_ID. There is no join
 * to ZDBDBGroup, so ids of groups absent there still come back. GROUPID is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHGROUPIDS {
	public static final String QUERY_NAME = "ZDBSchGroupIds";
	public static final String TEMPLATE_QUERY = "select GROUPID from ZDBScheduledGroups where INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select GROUPID from ZDBScheduledGroups where INSTANCE_ID=1";
	public static final int GROUPID = 0;
	public static final String GROUPID_KEY = "GROUPID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
