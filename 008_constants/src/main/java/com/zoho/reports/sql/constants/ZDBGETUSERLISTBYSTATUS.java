/*
 * Holds the query listing the email, user_zuid and ZAID of one owner's users whose STATUS equals
 * the bound BOOLEAN.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERLISTBYSTATUS {

	public static final String QUERY_NAME = "ZDBGetUserListByStatus";

	public static final String TEMPLATE_QUERY = "SELECT EMAILID, USER_ZUID, ZAID FROM ZDBUserList WHERE STATUS=${STATUS:BOOLEAN} AND OWNER_ZUID=${OWNER_ZUID:LONG}";
	/**
	 * The dummy form fills the BOOLEAN placeholder with true and the LONG one with 1.
	 */
	public static final String DUMMY_QUERY = "SELECT EMAILID, USER_ZUID, ZAID FROM ZDBUserList WHERE STATUS=true AND OWNER_ZUID=1";
 
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";

	public static final int USER_ZUID = 1;
	public static final String USER_ZUID_KEY = "USER_ZUID";

	public static final int ZAID = 2;
	public static final String ZAID_KEY = "ZAID";


	public static class ARGS{

	public static final String STATUS = "STATUS";
	public static final String STATUS_TYPE = "BOOLEAN";

	public static final String OWNER_ZUID = "OWNER_ZUID";
	public static final String OWNER_ZUID_TYPE = "LONG";

	}

}
