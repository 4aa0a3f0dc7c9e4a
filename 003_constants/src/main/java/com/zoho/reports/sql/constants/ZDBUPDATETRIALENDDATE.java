/*
 * Sets TRIAL_END_DATE in ZDBTrialUserDetails for one user; the placeholder ZUID fills the
 * USER_ZUID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETRIALENDDATE
{
	public static final String QUERY_NAME = "ZDBUpdateTrialEndDate";

	public static final String TEMPLATE_QUERY = "UPDATE ZDBTrialUserDetails SET TRIAL_END_DATE=${TRIAL_END_DATE:LONG} WHERE USER_ZUID=${ZUID:LONG}";

	public static final String DUMMY_QUERY = "UPDATE ZDBTrialUserDetails SET TRIAL_END_DATE=1 WHERE USER_ZUID=1";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";

		public static final String TRIAL_END_DATE = "TRIAL_END_DATE";

		public static final String TRIAL_END_DATE_TYPE = "LONG";
	}
}
