/*
 * Holds one named SQL insert for the JIRADBInfo table as constants: a template with typed
 * ${NAME:TYPE} placeholders, a filled-in dummy copy, and an ARGS table giving each placeholder's
 * name and type.
 */
package com.zoho.reports.sql.constants;

public class INSJIRACLOUDDETAILS {
	public static final String QUERY_NAME = "InsJiraCloudDetails";
	/**
	 * STRING placeholders sit inside single quotes and the LONG one does not, so only CONNDBINFOID
	 * is written as a numeric literal.
	 */
	public static final String TEMPLATE_QUERY = "insert into JIRADBInfo(CONNDBINFOID,CLIENTID,CLIENTSECRET,USERID,REFRESHTOKEN)    values (${CONNDBINFOID:LONG},'${CLIENTID:STRING}','${CLIENTSECRET:STRING}','${USERID:STRING}','${REFRESHTOKEN:STRING}')";
	public static final String DUMMY_QUERY = "insert into JIRADBInfo(CONNDBINFOID,CLIENTID,CLIENTSECRET,USERID,REFRESHTOKEN)    values (1,'STRING_CLIENTID','STRING_CLIENTSECRET','STRING_USERID','STRING_REFRESHTOKEN')";
	public static class ARGS {
			public static final String CLIENTSECRET = "CLIENTSECRET";
			public static final String CLIENTSECRET_TYPE = "STRING";
			public static final String CONNDBINFOID = "CONNDBINFOID";
			public static final String CONNDBINFOID_TYPE = "LONG";
			public static final String USERID = "USERID";
			public static final String USERID_TYPE = "STRING";
			public static final String CLIENTID = "CLIENTID";
			public static final String CLIENTID_TYPE = "STRING";
			public static final String REFRESHTOKEN = "REFRESHTOKEN";
			public static final String REFRESHTOKEN_TYPE = "STRING";
	}
}
