/*
 * Sets STATUS and TRIAL_END_DATE together on the ZDBTrialUserDetails row for one user. The
 * argument named ZUID fills the USER_ZUID column, and all three values are LONG, so the end date
 * is passed as a number.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETRIALUSERSTATUS {
    public static final String TEMPLATE_QUERY = "UPDATE ZDBTrialUserDetails SET STATUS=${STATUS:LONG}, TRIAL_END_DATE=${TRIAL_END_DATE:LONG} WHERE USER_ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBTrialUserDetails SET STATUS=1, TRIAL_END_DATE=1 WHERE USER_ZUID=1";
    public static final String QUERY_NAME = "ZDBUpdateTrialUserStatus";

    public static class ARGS {
       public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
        public static final String TRIAL_END_DATE = "TRIAL_END_DATE";
        public static final String TRIAL_END_DATE_TYPE = "LONG";
    }
}
