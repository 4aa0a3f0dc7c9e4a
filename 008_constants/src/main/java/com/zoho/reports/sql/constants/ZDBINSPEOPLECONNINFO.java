/*
 * Holds the named insert-or-update for a ZRZPeopleConnInfo row under a CONNDBINFOID, with the org
 * id, date format and OAuth refresh token.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSPEOPLECONNINFO query
 */
public class ZDBINSPEOPLECONNINFO {
	
	public static final String QUERY_NAME="ZDBInsPeopleConnInfo";
	/**
	 * On a duplicate key, MySQL updates only DATEFORMAT, and ORGID and OAUTH_REFRESHTOKEN keep
	 * their stored values. ORGID is LONG and so is written unquoted, unlike the STRING columns.
	 */
	public static final String TEMPLATE_QUERY="INSERT INTO ZRZPeopleConnInfo(CONNDBINFOID,ORGID,DATEFORMAT,OAUTH_REFRESHTOKEN) VALUES (${CONNDBINFOID:LONG},${ORGID:LONG},'${DATEFORMAT:STRING}','${OAUTH_REFRESHTOKEN:STRING}') on duplicate key update DATEFORMAT='${DATEFORMAT:STRING}'";
	public static final String DUMMY_QUERY="INSERT INTO ZRZPeopleConnInfo(CONNDBINFOID,ORGID,DATEFORMAT,OAUTH_REFRESHTOKEN) VALUES (1,1,'STRING_DATEFORMAT','STRING_OAUTH_REFRESHTOKEN') on duplicate key update DATEFORMAT='STRING_DATEFORMAT'";

	public static class ARGS{
		public static final String ORGID="ORGID";
		public static final String ORGID_TYPE="LONG";
		public static final String DATEFORMAT="DATEFORMAT";
		public static final String DATEFORMAT_TYPE="STRING";
		public static final String OAUTH_REFRESHTOKEN="OAUTH_REFRESHTOKEN";
		public static final String OAUTH_REFRESHTOKEN_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
