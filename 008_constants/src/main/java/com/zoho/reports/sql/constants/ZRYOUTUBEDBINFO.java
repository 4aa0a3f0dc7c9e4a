/*
 * Reads USERID and REFRESHTOKEN from ZRYouTubeDBInfo for one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRYOUTUBEDBINFO{
	public static final String QUERY_NAME="ZRYoutubeDBInfo";
	public static final String TEMPLATE_QUERY="select USERID,REFRESHTOKEN from ZRYouTubeDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY="select USERID,REFRESHTOKEN from ZRYouTubeDBInfo where CONNDBINFOID = 1";
	/**
	 * USERID is result position 0 and REFRESHTOKEN is position 1, matching the select order. The
	 * KEY strings name the same columns.
	 */
	public static final int USERID=0;
	public static final String USERID_KEY="USERID";
	public static final int REFRESHTOKEN=1;
	public static final String REFRESHTOKEN_KEY="REFRESHTOKEN";
	public static class ARGS{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
	}
}
