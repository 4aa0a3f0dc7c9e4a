/*
 * Holds the named update that sets TRIAL_END_DATE and STATUS for one DMID in
 * ZACustomDomainTrialDetails. Unlike the full trial-details update, it leaves TRIAL_START_DATE as
 * stored.
 */
package com.zoho.reports.sql.constants;

public class UPDATEWLTRIALEXPIREDTIME{
	public static final String QUERY_NAME = "UpdateWLTrialExpiredTime";
	public static final String TEMPLATE_QUERY = "update ZACustomDomainTrialDetails set TRIAL_END_DATE=${TRIAL_END_DATE:LONG},STATUS=${STATUS:LONG} where DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "update ZACustomDomainTrialDetails set TRIAL_END_DATE=1,STATUS=1 where DMID=1";
	/**
	 * Three LONG arguments are needed. DMID selects the row, and the other two overwrite their
	 * columns.
	 */
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
		public static final String TRIAL_END_DATE = "TRIAL_END_DATE";
		public static final String TRIAL_END_DATE_TYPE = "LONG";
	}
}
