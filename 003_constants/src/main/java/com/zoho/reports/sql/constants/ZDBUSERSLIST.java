/*
 * Holds one named SQL query listing the email, status, user id, ZAID and role of each ZDBUserList
 * row for an owner, with its parameter's name and type and each result column's position and key.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERSLIST 
{

	public static final String QUERY_NAME = "ZDBUsersList";

	/**
	 * The placeholder name OWNER_ZUID and type LONG must match ARGS.OWNER_ZUID and
	 * ARGS.OWNER_ZUID_TYPE.
	 */
	public static final String TEMPLATE_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID, ROLE FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID, ROLE FROM ZDBUserList WHERE OWNER_ZUID=1";


	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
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
