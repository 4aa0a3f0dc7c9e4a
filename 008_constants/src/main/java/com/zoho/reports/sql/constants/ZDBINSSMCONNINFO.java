/*
 * Holds the named insert for a ZRSurveyMonkeyConnInfo row, which stores an email id, the
 * ADDNEWSURVEYSBYDEFAULT flag and an encrypted access token under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSMCONNINFO query
 */
public class ZDBINSSMCONNINFO {
	
	public static final String QUERY_NAME="ZDBInsSMConnInfo";
	/**
	 * ADDNEWSURVEYSBYDEFAULT is BOOLEAN and unquoted, so it becomes a bare true or false literal,
	 * as the true in DUMMY_QUERY shows. The two STRING values are quoted.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRSurveyMonkeyConnInfo(CONNDBINFOID,EMAILID,ADDNEWSURVEYSBYDEFAULT,ENCRYPTED_ACCESSTOKEN) values (${CONNDBINFOID:LONG},'${EMAILID:STRING}',${ADDNEWSURVEYSBYDEFAULT:BOOLEAN},'${ENCRYPTED_ACCESSTOKEN:STRING}')";
	public static final String DUMMY_QUERY="insert into ZRSurveyMonkeyConnInfo(CONNDBINFOID,EMAILID,ADDNEWSURVEYSBYDEFAULT,ENCRYPTED_ACCESSTOKEN) values (1,'STRING_EMAILID',true,'STRING_ENCRYPTED_ACCESSTOKEN')";

	public static class ARGS{
		public static final String ENCRYPTED_ACCESSTOKEN="ENCRYPTED_ACCESSTOKEN";
		public static final String ENCRYPTED_ACCESSTOKEN_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ADDNEWSURVEYSBYDEFAULT="ADDNEWSURVEYSBYDEFAULT";
		public static final String ADDNEWSURVEYSBYDEFAULT_TYPE="BOOLEAN";
		public static final String EMAILID="EMAILID";
		public static final String EMAILID_TYPE="STRING";
	}
}
