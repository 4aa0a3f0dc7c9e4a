/*
 * Sets STATUS on the ZRSurveyImpSurveys rows of one connection whose SURVEYID is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDIMPSURVEYSSTATUS{
	public static final String QUERY_NAME = "ZDBUpdImpSurveysStatus";
	/**
	 * SURVEYIDS is an OBJECT_ARRAY placed inside IN (...), so one call updates every listed survey
	 * of that CONNDBINFOID. The dummy form shows such a list as "1","2","3".
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyImpSurveys set STATUS=${STATUS:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG} and SURVEYID in (${SURVEYIDS:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "update ZRSurveyImpSurveys set STATUS=1 where CONNDBINFOID = 1 and SURVEYID in (\"1\",\"2\",\"3\")";

	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String SURVEYIDS = "SURVEYIDS";
		public static final String SURVEYIDS_TYPE = "OBJECT_ARRAY";
	}

}
