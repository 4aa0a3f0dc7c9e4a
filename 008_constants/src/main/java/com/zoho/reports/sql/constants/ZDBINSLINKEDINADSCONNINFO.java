/*
 * Holds the named SQL insert that stores a ZRLinkedInAdsConnInfo row, the names and types of its
 * parameters, and a filled sample of the statement. Each placeholder has the form ${NAME:TYPE},
 * and each one matches an ARGS pair of NAME and NAME_TYPE.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSLINKEDINADSCONNINFO query
 */
public class ZDBINSLINKEDINADSCONNINFO {
	
	public static final String QUERY_NAME="ZDBInsLinkedInAdsConnInfo";
	/**
	 * Uses MySQL on duplicate key update. When the key already exists, only REFRESHTOKEN is
	 * overwritten and the other columns keep their stored values, so the one REFRESHTOKEN argument
	 * is bound in two places.
	 */
	public static final String TEMPLATE_QUERY="insert into ZRLinkedInAdsConnInfo(CONNDBINFOID,USERNAME,USERID,REFRESHTOKEN,ACCOUNTID,ACCESSTOKEN) values (${CONNDBINFOID:LONG},'${USERNAME:STRING}','${USERID:STRING}','${REFRESHTOKEN:STRING}','${ACCOUNTID:STRING}','${ACCESSTOKEN:STRING}') on duplicate key update REFRESHTOKEN='${REFRESHTOKEN:STRING}'";
	public static final String DUMMY_QUERY="insert into ZRLinkedInAdsConnInfo(CONNDBINFOID,USERNAME,USERID,REFRESHTOKEN,ACCOUNTID,ACCESSTOKEN) values (1,'STRING_USERNAME','STRING_USERID','STRING_REFRESHTOKEN','STRING_ACCOUNTID','STRING_ACCESSTOKEN') on duplicate key update REFRESHTOKEN='STRING_REFRESHTOKEN'";

	public static class ARGS{
		public static final String ACCESSTOKEN="ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String USERID="USERID";
		public static final String USERID_TYPE="STRING";
		public static final String USERNAME="USERNAME";
		public static final String USERNAME_TYPE="STRING";
		public static final String ACCOUNTID="ACCOUNTID";
		public static final String ACCOUNTID_TYPE="STRING";
		public static final String REFRESHTOKEN="REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE="STRING";
	}
}
