/*
 * Holds the named insert for an MSCRMConnDBInfo row, which stores the user name, MSCRMORGID,
 * instance URL and encrypted refresh token under a CONNDBINFOID. The template placeholders and the
 * ARGS name and type pairs must stay in step, because each ${NAME:TYPE} token names one ARGS
 * entry.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSMSCRMDBINFO query
 */
public class ZDBINSMSCRMDBINFO {
	
	public static final String QUERY_NAME="ZDBInsMSCRMDBInfo";
	public static final String TEMPLATE_QUERY="insert into MSCRMConnDBInfo(CONNDBINFOID,USERNAME,MSCRMORGID,INSTANCEURL,ENCRYPTED_REFRESHTOKEN) values (${CONNDBINFOID:LONG},'${USERNAME:STRING}','${MSCRMORGID:STRING}','${INSTANCEURL:STRING}','${ENCRYPTED_REFRESHTOKEN:STRING}')";
	/**
	 * Built from the template by putting 1 for each LONG placeholder and STRING_ plus the argument
	 * name for each STRING one, so ${USERNAME:STRING} becomes STRING_USERNAME.
	 */
	public static final String DUMMY_QUERY="insert into MSCRMConnDBInfo(CONNDBINFOID,USERNAME,MSCRMORGID,INSTANCEURL,ENCRYPTED_REFRESHTOKEN) values (1,'STRING_USERNAME','STRING_MSCRMORGID','STRING_INSTANCEURL','STRING_ENCRYPTED_REFRESHTOKEN')";

	public static class ARGS{
		public static final String INSTANCEURL="INSTANCEURL";
		public static final String INSTANCEURL_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ENCRYPTED_REFRESHTOKEN="ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE="STRING";
		public static final String USERNAME="USERNAME";
		public static final String USERNAME_TYPE="STRING";
		public static final String MSCRMORGID="MSCRMORGID";
		public static final String MSCRMORGID_TYPE="STRING";
	}
}
