/*
 * Holds a named update that rewrites the stored client ID, client secret, user ID and refresh
 * token of one Jira Cloud connector row, chosen by its connector ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEJIRACLOUDDETAILS
{
	public static final String QUERY_NAME = "UpdateJiraCloudDetails";
	/**
	 * The four STRING placeholders sit inside single quotes in the SQL, but the LONG one is bare.
	 * The dummy query shows STRING_ followed by the name, and 1, in their places.
	 */
	public static final String TEMPLATE_QUERY = "update JIRADBInfo set CLIENTID='${CLIENTID:STRING}', CLIENTSECRET='${CLIENTSECRET:STRING}', USERID='${USERID:STRING}', REFRESHTOKEN='${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update JIRADBInfo set CLIENTID='STRING_CLIENTID', CLIENTSECRET='STRING_CLIENTSECRET', USERID='STRING_USERID', REFRESHTOKEN='STRING_REFRESHTOKEN' where CONNDBINFOID=1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String CLIENTID = "CLIENTID";
		public static final String CLIENTID_TYPE = "STRING";
		public static final String CLIENTSECRET = "CLIENTSECRET";
		public static final String CLIENTSECRET_TYPE = "STRING";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		public static final String REFRESHTOKEN = "REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE = "STRING";
	}
}
