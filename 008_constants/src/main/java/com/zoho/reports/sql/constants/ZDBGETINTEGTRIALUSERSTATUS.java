package com.zoho.reports.sql.constants;

/**
 * Names one query that reads TRIAL_END_DATE and STATUS from ZDBTrialUserDetails for one trial plan
 * and one user.
 */
public class ZDBGETINTEGTRIALUSERSTATUS {
public static final String QUERY_NAME = "ZDBGetIntegTrialUserStatus";
/**
 * Both placeholders are LONG values inserted without quotes. INTEG_TRIAL_PLAN is compared with
 * TRIAL_PLAN and ZUID with USER_ZUID, so the argument names differ from the column names.
 */
public static final String TEMPLATE_QUERY = "SELECT TRIAL_END_DATE, STATUS FROM ZDBTrialUserDetails WHERE TRIAL_PLAN=${INTEG_TRIAL_PLAN:LONG} AND USER_ZUID=${ZUID:LONG}";
public static final String DUMMY_QUERY = "SELECT TRIAL_END_DATE, STATUS FROM ZDBTrialUserDetails WHERE TRIAL_PLAN=1 AND USER_ZUID=1";
public static final int TRIAL_END_DATE = 0;
public static final String TRIAL_END_DATE_KEY = "TRIAL_END_DATE";
public static final int STATUS = 1;
public static final String STATUS_KEY = "STATUS";
public static class ARGS
{
public static final String INTEG_TRIAL_PLAN = "INTEG_TRIAL_PLAN";
public static final String INTEG_TRIAL_PLAN_TYPE = "LONG";
public static final String ZUID = "ZUID";
public static final String ZUID_TYPE = "LONG";
}}
