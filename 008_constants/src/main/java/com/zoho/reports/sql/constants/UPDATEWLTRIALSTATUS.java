/*
 * Holds the named update that changes only STATUS on the ZACustomDomainTrialDetails row with a
 * given DMID. Both values are LONG.
 */
package com.zoho.reports.sql.constants;

public class UPDATEWLTRIALSTATUS{
	public static final String QUERY_NAME = "UpdateWLTrialStatus";
	public static final String TEMPLATE_QUERY = "update ZACustomDomainTrialDetails set STATUS=${STATUS:LONG} where DMID=${DMID:LONG}";
	public static final String DUMMY_QUERY = "update ZACustomDomainTrialDetails set STATUS=1 where DMID=1";
	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DMID = "DMID";
		public static final String DMID_TYPE = "LONG";
	}
}
