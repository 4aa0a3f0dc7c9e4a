/*
 * Lists USER_ZUID, SAS_USERID and USERTYPE from ZDBDeleteUserDataAudit for rows where CAN_DELETE
 * is true, DATA_REMOVED is false and SCHEDULE_COUNTER is below the supplied threshold.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDATACLEANUPDELETEUSERS {
	public static final String QUERY_NAME = "ZDBGetDataCleanupDeleteUsers";

	/**
	 * The SCHEDULE_COUNTER placeholder has no type suffix, so ARGS marks it NOT_DEFINED and
	 * DUMMY_QUERY shows it as UNVALIDATED_SCHEDULE_COUNTER.
	 */
	public static final String TEMPLATE_QUERY = "select USER_ZUID,SAS_USERID,USERTYPE from ZDBDeleteUserDataAudit where CAN_DELETE=true and DATA_REMOVED=false and SCHEDULE_COUNTER<${SCHEDULE_COUNTER}";

	public static final String DUMMY_QUERY = "select USER_ZUID,SAS_USERID,USERTYPE from ZDBDeleteUserDataAudit where CAN_DELETE=true and DATA_REMOVED=false and SCHEDULE_COUNTER<UNVALIDATED_SCHEDULE_COUNTER";

	public static class ARGS {
		public static final String SCHEDULE_COUNTER = "SCHEDULE_COUNTER"; 
		public static final String SCHEDULE_COUNTER_TYPE= "NOT_DEFINED"; 
	}

	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";

	public static final int SAS_USERID = 1;
	public static final String SAS_USERID_KEY = "SAS_USERID";

	public static final int USERTYPE = 2;
	public static final String USERTYPE_KEY = "USERTYPE";

}
