/*
 * Gives the PostgreSQL form of the trial-user upsert: a conflict on USER_ZUID, which needs a
 * unique index or constraint on that column, overwrites TRIAL_PLAN, both dates and STATUS from
 * EXCLUDED.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDTRIALUSER_PGSQL
{
   /**
    * Each SET target matches an updated column in ZDBADDTRIALUSER, so both templates leave the row
    * in the same state; DUMMY_QUERY sets every LONG argument to 1.
    */
   public static final String TEMPLATE_QUERY = "INSERT INTO ZDBTrialUserDetails (TRIAL_PLAN, TRIAL_START_DATE, TRIAL_END_DATE, STATUS, USER_ZUID) VALUES (${PLANID:LONG},${START_DATE:LONG},${END_DATE:LONG},${STATUS:LONG}, ${USER_ZUID:LONG})  ON CONFLICT (USER_ZUID) DO UPDATE SET  TRIAL_PLAN=EXCLUDED.TRIAL_PLAN, TRIAL_START_DATE=EXCLUDED.TRIAL_START_DATE, TRIAL_END_DATE=EXCLUDED.TRIAL_END_DATE, STATUS=EXCLUDED.STATUS";
 public static final String DUMMY_QUERY = "INSERT INTO ZDBTrialUserDetails (TRIAL_PLAN, TRIAL_START_DATE, TRIAL_END_DATE, STATUS, USER_ZUID) VALUES (1,1,1,1, 1)  ON CONFLICT (USER_ZUID) DO UPDATE SET  TRIAL_PLAN=EXCLUDED.TRIAL_PLAN, TRIAL_START_DATE=EXCLUDED.TRIAL_START_DATE, TRIAL_END_DATE=EXCLUDED.TRIAL_END_DATE, STATUS=EXCLUDED.STATUS";
 /**
  * The _pgsql suffix on QUERY_NAME matches the other PostgreSQL templates in this package.
  */
 public static final String QUERY_NAME = "ZDBAddTrialUser_pgsql";
 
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
