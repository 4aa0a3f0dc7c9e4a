/*
 * Holds the named update that writes trial start date, end date and status, all as longs, to the
 * ZACustomDomainTrialDetails row with a given DMID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEWLTRIALDETAILS{
	public static final String QUERY_NAME = "UpdateWLTrialDetails";
	public static final String TEMPLATE_QUERY = "update ZACustomDomainTrialDetails set TRIAL_START_DATE=${TRIAL_START_DATE:LONG},TRIAL_END_DATE=${TRIAL_END_DATE:LONG},STATUS=${STATUS:LONG} where DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "update ZACustomDomainTrialDetails set TRIAL_START_DATE=1,TRIAL_END_DATE=1,STATUS=1 where DMID=1";
	/**
	 * There are four arguments, all LONG, and each appears once in TEMPLATE_QUERY. They are
	 * declared in a different order from the statement, which is harmless because the placeholders
	 * are named rather than positional.
	 */
	public static class ARGS{
		public static final String TRIAL_START_DATE = "TRIAL_START_DATE";
		public static final String TRIAL_START_DATE_TYPE = "LONG";
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
		public static final String TRIAL_END_DATE = "TRIAL_END_DATE";
		public static final String TRIAL_END_DATE_TYPE = "LONG";
	}
}
