/*
 * Holds one named SQL lookup returning a user's trial end date, status, plan and start date from
 * ZDBTrialUserDetails, selected by the LONG placeholder ZUID matched against USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTRIALUSERSTATUS
{

	public static final String QUERY_NAME = "ZDBGetTrialUserStatus";
	public static final String TEMPLATE_QUERY = "SELECT TRIAL_END_DATE, STATUS, TRIAL_PLAN, TRIAL_START_DATE FROM ZDBTrialUserDetails WHERE USER_ZUID=${ZUID:LONG}";
	public static final String DUMMY_QUERY = "SELECT TRIAL_END_DATE, STATUS, TRIAL_PLAN, TRIAL_START_DATE FROM ZDBTrialUserDetails WHERE USER_ZUID=1";

	/**
	 * With no table alias in the query, the keys are the bare column names, and positions follow
	 * the select list, so TRIAL_END_DATE comes first at 0.
	 */
	public static final int TRIAL_END_DATE = 0;
	public static final String TRIAL_END_DATE_KEY = "TRIAL_END_DATE";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	public static final int TRIAL_PLAN = 2;
	public static final String TRIAL_PLAN_KEY = "TRIAL_PLAN";
	public static final int TRIAL_START_DATE = 3;
	public static final String TRIAL_START_DATE_KEY = "TRIAL_START_DATE";


	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
