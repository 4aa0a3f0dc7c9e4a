/*
 * Holds the query that lists the email and ZUID of users with ROLE=1 and STATUS=true in one ZSOID,
 * bound as a long.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETACTIVEORGADMINMEMBERS
{
	public static final String QUERY_NAME = "ZDBGetActiveOrgAdminMembers";

	public static class ARGS
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE  = "LONG";
	}
	public static final String TEMPLATE_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ROLE=1 and ZSOID=${ZSOID:LONG} and STATUS=true"; 
	public static final String DUMMY_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ROLE=1 and ZSOID=1 and STATUS=true";

	/**
	 * EMAILID is at position 0 and USER_ZUID at position 1, matching the select order. The keys
	 * carry no alias prefix.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int USER_ZUID = 1;
	public static final String USER_ZUID_KEY = "USER_ZUID";
}
