/*
 * Holds one named SQL update that sets one STATUS value on several imported-survey rows of a
 * single connection at once.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSMIMPSURVEYSSTATUS { 
	public static final String QUERY_NAME = "ZDBUpdSMImpSurveysStatus";
	/**
	 * SURVEYIDS is typed OBJECT_ARRAY and sits inside in (...), so one call covers a whole list of
	 * ids. The filled form shows three double-quoted entries, "1","2","3", in that spot.
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyMonkeyImpSurveys set STATUS=${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and SURVEYID in (${SURVEYIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ZRSurveyMonkeyImpSurveys set STATUS=1 where CONNDBINFOID = 1 and SURVEYID in (\"1\",\"2\",\"3\")";
	
	public static class ARGS {
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String SURVEYIDS = "SURVEYIDS";
		public static final String SURVEYIDS_TYPE = "OBJECT_ARRAY";
	}
}
