/*
 * Names a query that reads the name and value pairs stored in ZDBScheduleEmailOpts for one
 * INSTANCE_ID. PROPNAME is column 0 and PROPVAL is column 1, and each stored option comes back as
 * its own row.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHEMAILOPTS {
	public static final String QUERY_NAME = "ZDBSchEmailOpts";
	public static final String TEMPLATE_QUERY = "select PROPNAME, PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select PROPNAME, PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=1";
	public static final int PROPNAME = 0;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int PROPVAL = 1;
	public static final String PROPVAL_KEY = "PROPVAL";

	public static class ARGS {
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";

	}

}
