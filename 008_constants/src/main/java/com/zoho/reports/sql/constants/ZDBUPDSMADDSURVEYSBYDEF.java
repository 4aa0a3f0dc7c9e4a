/*
 * Holds one named SQL update that turns the add-new-surveys-by-default flag on or off for a single
 * connection row.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSMADDSURVEYSBYDEF { 
	public static final String QUERY_NAME = "ZDBUpdSMAddSurveysByDef";
	/**
	 * ADDNEWSURVEYSBYDEFAULT is typed BOOLEAN and written unquoted, so the filled form reads true.
	 * CONNDBINFOID picks the row.
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyMonkeyConnInfo set ADDNEWSURVEYSBYDEFAULT=${ADDNEWSURVEYSBYDEFAULT:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRSurveyMonkeyConnInfo set ADDNEWSURVEYSBYDEFAULT=true where CONNDBINFOID = 1";
	
	public static class ARGS {
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ADDNEWSURVEYSBYDEFAULT = "ADDNEWSURVEYSBYDEFAULT";
		public static final String ADDNEWSURVEYSBYDEFAULT_TYPE = "BOOLEAN";
	}
}
