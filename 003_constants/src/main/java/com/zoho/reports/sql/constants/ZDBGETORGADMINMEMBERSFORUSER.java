/*
 * Names a query that returns EMAILID and USER_ZUID of every ZDBUserList row with ROLE 1 in one
 * ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETORGADMINMEMBERSFORUSER
{
	public static final String QUERY_NAME = "ZDBGetOrgAdminMembersForUser";

	/**
	 * Unlike ZDBGETORGADMINMEMBERS, this query applies no STATUS or USER_ZUID filter, so every
	 * ROLE 1 row of the ZSOID is returned.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ROLE=1 and ZSOID=${ZSOID:LONG}";
	public static final java.lang.String DUMMY_QUERY = "select EMAILID,USER_ZUID from ZDBUserList where ROLE=1 and ZSOID=1";

	public static final int EMAILID = 0;
	public static final int USER_ZUID = 1;

	public static final String EMAILID_KEY = "EMAILID";
	public static final String USER_ZUID_KEY = "USER_ZUID";


	public static class ARGS
	{
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

	}

}
