/*
 * Holds one SQL update that raises SCHEDULE_COUNTER by one for the ZDBDeleteUserDataAudit rows of
 * a given USER_ZUID, plus its pre-filled form, name and single LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEDELETEUSERDATAAUDITSCHEDULECOUNTER
{
	public static final String TEMPLATE_QUERY = "update ZDBDeleteUserDataAudit set SCHEDULE_COUNTER = SCHEDULE_COUNTER+1 where USER_ZUID= ${USER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY = "update ZDBDeleteUserDataAudit set SCHEDULE_COUNTER = SCHEDULE_COUNTER+1 where USER_ZUID= 1";
	
	public static final String QUERY_NAME = "ZRUpdateDeleteUserDataAuditScheduleCounter";
	public static class ARGS {
		
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		
	}
}
