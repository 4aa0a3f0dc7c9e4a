/*
 * Named SQL, result positions and argument name for reading AUTHENTICATEDUSERNAME,
 * AUTHENTICATEDUSERID and the two access token columns of one TwitterInsightsDBInfo row by
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWITTERINSIGHTSDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetTwitterInsightsDBDetails";
	public static final String TEMPLATE_QUERY = "select AUTHENTICATEDUSERNAME,AUTHENTICATEDUSERID,ACCESSTOKEN,ACCESSTOKENSECRET from TwitterInsightsDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select AUTHENTICATEDUSERNAME,AUTHENTICATEDUSERID,ACCESSTOKEN,ACCESSTOKENSECRET from TwitterInsightsDBInfo where CONNDBINFOID = 1";
	/**
	 * This query selects no USERSIDS column, unlike ZDBGETTWITTERDBDETAILS, so ACCESSTOKEN sits at
	 * 2 and ACCESSTOKENSECRET at 3 rather than 3 and 4.
	 */
	public static final int AUTHENTICATEDUSERNAME = 0;
	public static final String AUTHENTICATEDUSERNAME_KEY = "AUTHENTICATEDUSERNAME";
	public static final int AUTHENTICATEDUSERID = 1;
	public static final String AUTHENTICATEDUSERID_KEY = "AUTHENTICATEDUSERID";
	public static final int ACCESSTOKEN = 2;
	public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN";
	public static final int ACCESSTOKENSECRET = 3;
	public static final String ACCESSTOKENSECRET_KEY = "ACCESSTOKENSECRET";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
