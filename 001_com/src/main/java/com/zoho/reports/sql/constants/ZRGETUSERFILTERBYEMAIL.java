/*
 * Named select template that looks up one account owner's ZDBUserList rows by email. ARGS covers
 * the two placeholders, and there is a position and key constant for each of the seven result
 * columns.
 */
package com.zoho.reports.sql.constants;

/**
 * The user of an account with the given email, in the ZohoSuiteHandlerUtil.USERLIST_* order.
 */
public class ZRGETUSERFILTERBYEMAIL
{
	public static final String QUERY_NAME = "ZRGetUserFilterByEmail";
	/**
	 * The email sits between single quotes and is matched by equality, as 'STRING_EMAILID' shows
	 * in DUMMY_QUERY. No row means the email is not in that owner's list. Nothing here limits the
	 * result to one row.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID from ZDBUserList where OWNER_ZUID = ${OWNER_ZUID:LONG} and EMAILID = '${EMAILID:STRING}'";
	public static final String DUMMY_QUERY = "select EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID from ZDBUserList where OWNER_ZUID = 1 and EMAILID = 'STRING_EMAILID'";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
	/**
	 * Positions match the select list from left to right, 0 to 6.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	public static final int OWNER_ZUID = 2;
	public static final String OWNER_ZUID_KEY = "OWNER_ZUID";
	public static final int USER_ZUID = 3;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int ZAID = 4;
	public static final String ZAID_KEY = "ZAID";
	public static final int ID = 5;
	public static final String ID_KEY = "ID";
	public static final int ZSOID = 6;
	public static final String ZSOID_KEY = "ZSOID";
}
