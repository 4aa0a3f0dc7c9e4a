/*
 * Holds the PostgreSQL form of the activities update. It is the same statement, but the OR result
 * is cast to BOOLEAN with the :: operator, and its QUERY_NAME ends in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDTOTALACTIVITIESINVOLVEDINFO_PGSQL { 
	public static final String QUERY_NAME = "ZDBUpdTotalActivitiesInvolvedInfo_pgsql";
	/**
	 * As in the plain form, the four STRING markers are table and column names placed unquoted.
	 * With no where clause, every row of the table is set.
	 */
	public static final String TEMPLATE_QUERY = "Update ${TABLEID:STRING} set ${ACTIVITYCOLID:STRING} = (${TASKCOLID:STRING} OR ${EVENTCOLID:STRING})::BOOLEAN";
	public static final String DUMMY_QUERY = "Update STRING_TABLEID set STRING_ACTIVITYCOLID = (STRING_TASKCOLID OR STRING_EVENTCOLID)::BOOLEAN";
	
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
