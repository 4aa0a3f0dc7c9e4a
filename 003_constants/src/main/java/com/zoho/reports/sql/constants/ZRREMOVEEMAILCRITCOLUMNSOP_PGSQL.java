/*
 * Defines a PostgreSQL DELETE ... USING statement that removes email criteria column rows
 * belonging to mail schedules with STATUS 1 whose criteria reference the given variable ID.
 */
package com.zoho.reports.sql.constants;

public class ZRREMOVEEMAILCRITCOLUMNSOP_PGSQL {

	public static final String QUERY_NAME = "ZRRemoveEmailCritColumnsOP_pgsql";
	/**
	 * USING joins the two extra tables on INSTANCE_ID, so a ZDBEmailCriteriaColumns row is deleted
	 * only when a reference row for VARID and a STATUS 1 schedule share its instance. The joined
	 * tables themselves are not changed.
	 */
	public static final String TEMPLATE_QUERY = "delete  from ZDBEmailCriteriaColumns AS emailCritCol  using ZDBEmailCritVariableRefDets AS refDet, ZDBMailSchedule AS mailSch  where emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID  and mailSch.INSTANCE_ID = refDet.INSTANCE_ID  and refDet.VARIABLE_ID = ${VARID:LONG}  and mailSch.STATUS = 1";
	public static final String DUMMY_QUERY = "delete  from ZDBEmailCriteriaColumns AS emailCritCol  using ZDBEmailCritVariableRefDets AS refDet, ZDBMailSchedule AS mailSch  where emailCritCol.INSTANCE_ID = refDet.INSTANCE_ID  and mailSch.INSTANCE_ID = refDet.INSTANCE_ID  and refDet.VARIABLE_ID = 1  and mailSch.STATUS = 1";

	public static class ARGS {
		public static final String VARID = "VARID";
		public static final String VARID_TYPE = "LONG";
	}
}
