/*
 * Holds one named SQL query that reads email, status, user id, ZAID and role of ZDBUserList rows
 * for a single owner, plus its parameter's name and type and the position and key of each result
 * column.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERLISTINFO 
{

	public static final String QUERY_NAME = "ZDBUserListInfo";

	public static final String TEMPLATE_QUERY = "select EMAILID,STATUS,USER_ZUID,ZAID,ROLE from ZDBUserList where OWNER_ZUID=${ZUID:LONG}";

	public static final String DUMMY_QUERY = "select EMAILID,STATUS,USER_ZUID,ZAID,ROLE from ZDBUserList where OWNER_ZUID=1";


	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}
	/**
	 * Positions 0 to 4 follow the select list order, so reordering the query's columns means
	 * renumbering these.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	public static final int USER_ZUID = 2;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int ZAID = 3;
	public static final String ZAID_KEY = "ZAID";
	public static final int ROLE = 4;
	public static final String ROLE_KEY = "ROLE";

}
