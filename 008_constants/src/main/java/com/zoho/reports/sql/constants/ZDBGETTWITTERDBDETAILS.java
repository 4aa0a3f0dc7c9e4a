/*
 * Named SQL, result positions and argument name for reading the authenticated user, USERSIDS and
 * both access token columns of one TwitterDBInfo row keyed by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWITTERDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetTwitterDBDetails";
	public static final String TEMPLATE_QUERY = "select AUTHENTICATEDUSERNAME,AUTHENTICATEDUSERID,USERSIDS,ACCESSTOKEN,ACCESSTOKENSECRET from TwitterDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select AUTHENTICATEDUSERNAME,AUTHENTICATEDUSERID,USERSIDS,ACCESSTOKEN,ACCESSTOKENSECRET from TwitterDBInfo where CONNDBINFOID = 1";
	/**
	 * Positions follow the select list from 0 to 4, so adding or reordering a selected column
	 * means shifting these ints to match.
	 */
	public static final int AUTHENTICATEDUSERNAME = 0;
	public static final String AUTHENTICATEDUSERNAME_KEY = "AUTHENTICATEDUSERNAME";
	public static final int AUTHENTICATEDUSERID = 1;
	public static final String AUTHENTICATEDUSERID_KEY = "AUTHENTICATEDUSERID";
	public static final int USERSIDS = 2;
	public static final String USERSIDS_KEY = "USERSIDS";
	public static final int ACCESSTOKEN = 3;
	public static final String ACCESSTOKEN_KEY = "ACCESSTOKEN";
	public static final int ACCESSTOKENSECRET = 4;
	public static final String ACCESSTOKENSECRET_KEY = "ACCESSTOKENSECRET";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
