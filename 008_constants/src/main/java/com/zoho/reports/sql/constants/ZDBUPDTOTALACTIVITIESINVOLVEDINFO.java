/*
 * Holds one named SQL update whose table and columns are all supplied at run time. It sets the
 * activity column of every row to the OR of the task and event columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTOTALACTIVITIESINVOLVEDINFO { 
	public static final String QUERY_NAME = "ZDBUpdTotalActivitiesInvolvedInfo";
	/**
	 * All four STRING markers are left unquoted because they are identifiers, not values. There is
	 * no where clause, so every row of the table is rewritten.
	 */
	public static final String TEMPLATE_QUERY = "Update ${TABLEID:STRING} set ${ACTIVITYCOLID:STRING} = (${TASKCOLID:STRING} OR ${EVENTCOLID:STRING})";
	public static final String DUMMY_QUERY = "Update STRING_TABLEID set STRING_ACTIVITYCOLID = (STRING_TASKCOLID OR STRING_EVENTCOLID)";
	
	public static class ARGS {
		public static final String TASKCOLID = "TASKCOLID";
		public static final String TASKCOLID_TYPE = "STRING";
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "STRING";
		public static final String ACTIVITYCOLID = "ACTIVITYCOLID";
		public static final String ACTIVITYCOLID_TYPE = "STRING";
		public static final String EVENTCOLID = "EVENTCOLID";
		public static final String EVENTCOLID_TYPE = "STRING";
	}
}
