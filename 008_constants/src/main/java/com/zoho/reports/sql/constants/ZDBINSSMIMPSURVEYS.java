/*
 * Holds a named multi-row insert into ZRSurveyMonkeyImpSurveys. The one OBJECT_2D_ARRAY argument,
 * SURVEYINFO, supplies every VALUES tuple of CONNDBINFOID, SURVEYID and STATUS.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSMIMPSURVEYS query
 */
public class ZDBINSSMIMPSURVEYS {
	
	public static final String QUERY_NAME="ZDBInsSMImpSurveys";
	public static final String TEMPLATE_QUERY="insert into ZRSurveyMonkeyImpSurveys (CONNDBINFOID,SURVEYID,STATUS) values ${SURVEYINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY="insert into ZRSurveyMonkeyImpSurveys (CONNDBINFOID,SURVEYID,STATUS) values (1,'one'),(2,'two')";

	public static class ARGS{
		public static final String SURVEYINFO="SURVEYINFO";
		public static final String SURVEYINFO_TYPE="OBJECT_2D_ARRAY";
	}
}
