/*
 * Stores a new REFRESHTOKEN on the ZRYouTubeDBInfo row of one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEYOUTUBEDBINFO {
	public static final String QUERY_NAME = "ZRUpdateYoutubeDBInfo";
	/**
	 * The token placeholder sits inside single quotes, so its value lands in an SQL string
	 * literal, while the LONG id is left bare.
	 */
	public static final String  TEMPLATE_QUERY  = "update ZRYouTubeDBInfo set REFRESHTOKEN='${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}" ;
	public static final String  DUMMY_QUERY  = "update ZRYouTubeDBInfo set REFRESHTOKEN='STRING_REFRESHTOKEN' where CONNDBINFOID=1" ;

	public static class ARGS{
	public static final String CONNDBINFOID="CONNDBINFOID";
	public static final String CONNDBINFOID_TYPE="LONG";
	public static final String REFRESHTOKEN="REFRESHTOKEN";
	public static final String REFRESHTOKEN_TYPE="STRING";
	}
}
