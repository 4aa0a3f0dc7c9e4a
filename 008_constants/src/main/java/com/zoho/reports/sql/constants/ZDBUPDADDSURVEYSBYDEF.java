package com.zoho.reports.sql.constants;

/**
 * Sets the ADDNEWSURVEYSBYDEFAULT flag of the ZRSurveyConnInfo row for one CONNDBINFOID to a
 * BOOLEAN argument.
 */
public class ZDBUPDADDSURVEYSBYDEF { 
	public static final String QUERY_NAME="ZDBUpdAddSurveysByDef";
	/**
	 * The flag value is a typed BOOLEAN, so in the fixed form it appears as the bare literal true,
	 * not as a quoted string.
	 */
	public static final String TEMPLATE_QUERY="update ZRSurveyConnInfo set ADDNEWSURVEYSBYDEFAULT=${ADDNEWSURVEYSBYDEFAULT:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY="update ZRSurveyConnInfo set ADDNEWSURVEYSBYDEFAULT=true where CONNDBINFOID = 1";
public static class ARGS { 
public static final String CONNDBINFOID="CONNDBINFOID";
public static final String CONNDBINFOID_TYPE="LONG";
public static final String ADDNEWSURVEYSBYDEFAULT="ADDNEWSURVEYSBYDEFAULT";
public static final String ADDNEWSURVEYSBYDEFAULT_TYPE="BOOLEAN";
}
}
