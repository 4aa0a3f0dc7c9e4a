/*
 * Fetches SURVEYID and STATUS for each survey of a connector, read back at positions 0 and 1.
 */
package com.zoho.reports.sql.constants;

/**
 * The SurveyMonkey surveys chosen for one connector with their status (0 imported, 1 to delete,
 * 2 to add).
 */
public class ZDBGETSMIMPSURVEYIDS
{
	public static final String QUERY_NAME = "ZDBGetSMImpSurveyIds";
	/**
	 * Rows of every status come back in no set order; the statement does not filter by STATUS.
	 */
	public static final String TEMPLATE_QUERY = "select SURVEYID,STATUS from ZRSurveyMonkeyImpSurveys where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select SURVEYID,STATUS from ZRSurveyMonkeyImpSurveys where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
	public static final int SURVEYID = 0;
	public static final String SURVEYID_KEY = "SURVEYID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
}
