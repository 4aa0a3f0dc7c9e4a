/*
 * Holds a single-row insert into ZRFBAdsConnInfo built from six placeholders, a sample copy with
 * each one filled, and the placeholder keys with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSFBADSCONNINFO {

	public static final String QUERY_NAME = "ZDBInsFBAdsConnInfo";

	/**
	 * Only CONNDBINFOID is a LONG and goes in bare. The five STRING values, FROMDATE included, are
	 * quoted by the template itself. There is no conflict clause, so a clash on any unique key of
	 * the table makes the insert fail.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRFBAdsConnInfo(CONNDBINFOID,USERNAME,USERID,ACCESSTOKEN,FROMDATE,ACCOUNTID) values (${CONNDBINFOID:LONG},'${USERNAME:STRING}','${USERID:STRING}','${ACCESSTOKEN:STRING}','${FROMDATE:STRING}','${ACCOUNTID:STRING}')";

	public static final String DUMMY_QUERY = "insert into ZRFBAdsConnInfo(CONNDBINFOID,USERNAME,USERID,ACCESSTOKEN,FROMDATE,ACCOUNTID) values (1,'STRING_USERNAME','STRING_USERID','STRING_ACCESSTOKEN','STRING_FROMDATE','STRING_ACCOUNTID')";

	public static class ARGS{
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		public static final String FROMDATE = "FROMDATE";
		public static final String FROMDATE_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		public static final String ACCOUNTID = "ACCOUNTID";
		public static final String ACCOUNTID_TYPE = "STRING";
	}
}
