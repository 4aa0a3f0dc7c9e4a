/*
 * Sets MULTIPLEADMIN to true on every ZDBUserPlan row whose PLANID is not one of the four listed
 * IDs. It stamps LASTCONFIGMODTIME with the caller's LONG MODTIME, and the dummy form uses 1 for
 * that value.
 */
package com.zoho.reports.sql.constants;

public class MULTIPLEADMINUSERPLANMIGRATION {	

public static class ARGS {
	public static final String MODTIME = "MODTIME";
	public static final String MODTIME_TYPE = "LONG";
}

public static final String QUERY_NAME = "MultipleAdminUserPlanMigration";
public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan set LASTCONFIGMODTIME=${MODTIME:LONG}, MULTIPLEADMIN=true where PLANID  NOT IN (7201,7202,7211,11702)";
public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan set LASTCONFIGMODTIME=1, MULTIPLEADMIN=true where PLANID  NOT IN (7201,7202,7211,11702)";

}
