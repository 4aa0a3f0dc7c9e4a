/*
 * Holds the named insert for a ZRSurveyConnInfo row, which stores a portal id and the
 * ADDNEWSURVEYSBYDEFAULT flag under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSURVEYCONNINFO query
 */
public class ZDBINSSURVEYCONNINFO {
	
	public static final String QUERY_NAME="ZDBInsSurveyConnInfo";
	/**
	 * PORTALID is quoted as text, while CONNDBINFOID and the BOOLEAN flag are bare. The sample
	 * fills them as 1, STRING_PORTALID and true.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRSurveyConnInfo(CONNDBINFOID,PORTALID,ADDNEWSURVEYSBYDEFAULT) values (${CONNDBINFOID:LONG},'${PORTALID:STRING}',${ADDNEWSURVEYSBYDEFAULT:BOOLEAN})";
	public static final String DUMMY_QUERY="insert into ZRSurveyConnInfo(CONNDBINFOID,PORTALID,ADDNEWSURVEYSBYDEFAULT) values (1,'STRING_PORTALID',true)";

	public static class ARGS{
		public static final String PORTALID="PORTALID";
		public static final String PORTALID_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ADDNEWSURVEYSBYDEFAULT="ADDNEWSURVEYSBYDEFAULT";
		public static final String ADDNEWSURVEYSBYDEFAULT_TYPE="BOOLEAN";
	}
}
