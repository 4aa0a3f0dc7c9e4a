/*
 * Holds the named insert for an SFConnDBInfo row, which stores the user name, SFORGID, instance
 * URL and encrypted refresh token under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSSFDBINFO query
 */
public class ZDBINSSFDBINFO {
	
	public static final String QUERY_NAME="ZDBInsSFDBInfo";
	/**
	 * Only CONNDBINFOID is unquoted. The four STRING placeholders sit in single quotes, so bound
	 * text goes in as SQL string literals.
	 */
	public static final String TEMPLATE_QUERY="insert into SFConnDBInfo(CONNDBINFOID,USERNAME,SFORGID,INSTANCEURL,ENCRYPTED_REFRESHTOKEN) values (${CONNDBINFOID:LONG},'${USERNAME:STRING}','${SFORGID:STRING}','${INSTANCEURL:STRING}','${ENCRYPTED_REFRESHTOKEN:STRING}')";
	/**
	 * Each LONG becomes 1 and each STRING becomes STRING_ plus its name, so ${SFORGID:STRING}
	 * turns into STRING_SFORGID.
	 */
	public static final String DUMMY_QUERY="insert into SFConnDBInfo(CONNDBINFOID,USERNAME,SFORGID,INSTANCEURL,ENCRYPTED_REFRESHTOKEN) values (1,'STRING_USERNAME','STRING_SFORGID','STRING_INSTANCEURL','STRING_ENCRYPTED_REFRESHTOKEN')";

	public static class ARGS{
		public static final String INSTANCEURL="INSTANCEURL";
		public static final String INSTANCEURL_TYPE="STRING";
		public static final String SFORGID="SFORGID";
		public static final String SFORGID_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ENCRYPTED_REFRESHTOKEN="ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE="STRING";
		public static final String USERNAME="USERNAME";
		public static final String USERNAME_TYPE="STRING";
	}
}
