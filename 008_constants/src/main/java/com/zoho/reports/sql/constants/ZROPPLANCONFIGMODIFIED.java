/*
 * Sets LASTCONFIGMODTIME to the LONG MODTIME argument on every ZDBUserPlan row, because the
 * statement has no where clause.
 */
package com.zoho.reports.sql.constants;

public class ZROPPLANCONFIGMODIFIED {
	public static final String QUERY_NAME = "ZROPPlanConfigModified";
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan SET LASTCONFIGMODTIME = ${MODTIME:LONG}";

	public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan SET LASTCONFIGMODTIME = 1";
	public static class ARGS {
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
