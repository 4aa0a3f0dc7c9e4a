/*
 * Upserts a user's row in ZDBTrialUserDetails for MySQL. All five arguments are LONG, and on a
 * duplicate key the plan, both dates and the status are overwritten with the new values, while
 * USER_ZUID stays as the matched key.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDTRIALUSER
{
   /**
    * START_DATE and END_DATE go in as plain numbers, so callers pass them already encoded as
    * longs; PLANID fills the TRIAL_PLAN column.
    */
   public static final String TEMPLATE_QUERY = "INSERT INTO ZDBTrialUserDetails (TRIAL_PLAN, TRIAL_START_DATE, TRIAL_END_DATE, STATUS, USER_ZUID) VALUES (${PLANID:LONG},${START_DATE:LONG},${END_DATE:LONG},${STATUS:LONG}, ${USER_ZUID:LONG})  ON DUPLICATE KEY UPDATE  TRIAL_PLAN=VALUES(TRIAL_PLAN), TRIAL_START_DATE=VALUES(TRIAL_START_DATE), TRIAL_END_DATE=VALUES(TRIAL_END_DATE), STATUS=VALUES(STATUS)";
 public static final String DUMMY_QUERY = "INSERT INTO ZDBTrialUserDetails (TRIAL_PLAN, TRIAL_START_DATE, TRIAL_END_DATE, STATUS, USER_ZUID) VALUES (1,1,1,1, 1)  ON DUPLICATE KEY UPDATE  TRIAL_PLAN=VALUES(TRIAL_PLAN), TRIAL_START_DATE=VALUES(TRIAL_START_DATE), TRIAL_END_DATE=VALUES(TRIAL_END_DATE), STATUS=VALUES(STATUS)";
 public static final String QUERY_NAME = "ZDBAddTrialUser";
 
 public static class ARGS
 {	
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";

		public static final String PLANID = "PLANID";
		public static final String PLANID_TYPE = "LONG";

		public static final String END_DATE = "END_DATE";
		public static final String END_DATE_TYPE = "LONG";

		public static final String START_DATE = "START_DATE";
		public static final String START_DATE_TYPE = "LONG";

 }
}
