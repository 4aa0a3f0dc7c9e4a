/*
 * Holds a query that lists SURVEYID and STATUS from ZRSurveyImpSurveys for one CONNDBINFOID, and
 * it can return several rows; SURVEYID is read at position 0 and STATUS at position 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIMPSURVEYIDS {

	public static final String QUERY_NAME = "ZDBGetImpSurveyIds";

	public static final String TEMPLATE_QUERY = "select SURVEYID,STATUS from ZRSurveyImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select SURVEYID,STATUS from ZRSurveyImpSurveys where CONNDBINFOID = 1";

	public static class ARGS {

		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";

	}

	public static final int SURVEYID = 0;
public static final String SURVEYID_KEY = "SURVEYID";

	public static final int STATUS = 1;
public static final String STATUS_KEY = "STATUS";


}
