/*
 * Names a delete of the ZDBScheduleEmailOpts rows for a range of INSTANCE_IDs. BETWEEN includes
 * both ends, so STARTID 5 and ENDID 7 removes ids 5, 6 and 7, and a reversed range removes
 * nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBSCHEDULEEMAILOPTSDELQRY {
	public static final String QUERY_NAME = "ZDBScheduleEmailOptsDelQry";
	public static final String TEMPLATE_QUERY = "Delete from ZDBScheduleEmailOpts where INSTANCE_ID between ${STARTID:LONG} and ${ENDID:LONG}";
	public static final String DUMMY_QUERY = "Delete from ZDBScheduleEmailOpts where INSTANCE_ID between 1 and 1";

	public static class ARGS {
		public static final String ENDID = "ENDID";
		public static final String ENDID_TYPE = "LONG";
		public static final String STARTID = "STARTID";
		public static final String STARTID_TYPE = "LONG";

	}

}
