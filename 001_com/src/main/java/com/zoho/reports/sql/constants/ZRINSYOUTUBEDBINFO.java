/*
 * Named insert template that adds one row holding a connector database id, an account id and a
 * refresh token; ARGS gives each placeholder's name and type.
 */
package com.zoho.reports.sql.constants;

/**
 * Stores the Google account and the encrypted refresh token of a YouTube connector.
 */
public class ZRINSYOUTUBEDBINFO
{
	public static final String QUERY_NAME = "ZRInsYoutubeDBInfo";
	/**
	 * USERID and REFRESHTOKEN go into the SQL text between single quotes, as DUMMY_QUERY shows.
	 * This template does no conversion, so the token is stored exactly as passed.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRYouTubeDBInfo (CONNDBINFOID, USERID, REFRESHTOKEN) values (${CONNDBINFOID:LONG}, '${USERID:STRING}', '${REFRESHTOKEN:STRING}')";
	public static final String DUMMY_QUERY = "insert into ZRYouTubeDBInfo (CONNDBINFOID, USERID, REFRESHTOKEN) values (1, 'STRING_USERID', 'STRING_REFRESHTOKEN')";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "STRING";
		public static final String REFRESHTOKEN = "REFRESHTOKEN";
		public static final String REFRESHTOKEN_TYPE = "STRING";
	}
}
