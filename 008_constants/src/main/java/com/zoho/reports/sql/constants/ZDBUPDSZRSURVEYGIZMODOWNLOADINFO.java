/*
 * Holds one named SQL update that records a download row's STATUS, LASTFETCHTIME and PAGEID
 * together, so the three values change in one statement.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSZRSURVEYGIZMODOWNLOADINFO { 
	public static final String QUERY_NAME = "ZDBUpdSZRSurveyGizmoDownloadInfo";
	/**
	 * The row is picked by both CONNMODINFOID and SURVEYID. All five markers are LONG and
	 * unquoted, which is why every value in the filled form is 1.
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyGizmoDownloadInfo set STATUS=${STATUS:LONG},LASTFETCHTIME=${LASTFETCHTIME:LONG},PAGEID=${PAGEID:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG} and SURVEYID = ${SURVEYID:LONG}";
	public static final String DUMMY_QUERY = "update ZRSurveyGizmoDownloadInfo set STATUS=1,LASTFETCHTIME=1,PAGEID=1 where CONNMODINFOID = 1 and SURVEYID = 1";
	
	/**
	 * ARGS lists the same five names with their types, in an order unrelated to the template.
	 */
	public static class ARGS {
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String PAGEID = "PAGEID";
		public static final String PAGEID_TYPE = "LONG";
		public static final String LASTFETCHTIME = "LASTFETCHTIME";
		public static final String LASTFETCHTIME_TYPE = "LONG";
		public static final String SURVEYID = "SURVEYID";
		public static final String SURVEYID_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
