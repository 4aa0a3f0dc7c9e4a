/*
 * Names a query listing only the EMAILID values scheduled directly for one INSTANCE_ID, without
 * the group members that ZDBSCHEDULEDANDGRPEMAILIDS adds. EMAILID is at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHEMAILIDS {
	public static final String QUERY_NAME = "ZDBSchEmailIds";
	public static final String TEMPLATE_QUERY = "select EMAILID from ZDBScheduledEmails where INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select EMAILID from ZDBScheduledEmails where INSTANCE_ID=1";
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
