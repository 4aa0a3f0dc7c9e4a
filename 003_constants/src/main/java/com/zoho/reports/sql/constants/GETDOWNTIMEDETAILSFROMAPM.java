/*
 * Describes a parameterized read of RESID, DOWNTIME, UPTIME and TYPE from AM_MO_DowntimeData for a
 * list of RESID values, with each column's index and key.
 */
package com.zoho.reports.sql.constants;

public class GETDOWNTIMEDETAILSFROMAPM { public static class ARGS {
	public static final String LASTFETCHTIME = "LASTFETCHTIME";
	public static final String LASTFETCHTIME_TYPE = "LONG";
	public static final String RESIDS = "RESIDS";
	public static final String RESIDS_TYPE = "NUMBER_ARRAY";
}
	public static final String QUERY_NAME = "GetDowntimeDetailsFromAPM";
	/**
	 * A row qualifies when UPTIME is greater than LASTFETCHTIME or exactly 0: with LASTFETCHTIME
	 * 100, uptimes 150 and 0 match but 50 does not; RESIDS fills the IN list, shown as 1,2,3 in
	 * DUMMY_QUERY.
	 */
	public static final String TEMPLATE_QUERY = "select RESID, DOWNTIME, UPTIME, TYPE from AM_MO_DowntimeData where (UPTIME > ${LASTFETCHTIME:LONG} or UPTIME=0) and RESID in (${RESIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "select RESID, DOWNTIME, UPTIME, TYPE from AM_MO_DowntimeData where (UPTIME > 1 or UPTIME=0) and RESID in (1,2,3)";
	public static final int RESID = 0;
	public static final String RESID_KEY = "RESID";
	public static final int DOWNTIME = 1;
	public static final String DOWNTIME_KEY = "DOWNTIME";
	public static final int UPTIME = 2;
	public static final String UPTIME_KEY = "UPTIME";
	public static final int TYPE = 3;
	public static final String TYPE_KEY = "TYPE";
}
