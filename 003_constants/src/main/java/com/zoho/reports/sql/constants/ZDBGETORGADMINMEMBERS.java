/*
 * Names a query that returns EMAILID and USER_ZUID of the ZDBUserList rows with ROLE 1 for one
 * OWNER_ZUID, filtered by a BOOLEAN STATUS argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETORGADMINMEMBERS
{
	public static final String QUERY_NAME = "ZDBGetOrgAdminMembers";

	/**
	 * Both TEMPLATE_QUERY and DUMMY_QUERY contain the fixed exclusion of USER_ZUID -10 and the
	 * trailing semicolon. The query has no ORDER BY, so the order of rows is not fixed.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "SELECT EMAILID, USER_ZUID FROM ZDBUserList WHERE STATUS=${STATUS:BOOLEAN} AND ROLE =1 and OWNER_ZUID=${OWNER_ZUID:LONG} and USER_ZUID not in (-10);";
	public static final java.lang.String DUMMY_QUERY = "SELECT EMAILID, USER_ZUID FROM ZDBUserList WHERE STATUS=true AND ROLE =1 and OWNER_ZUID=1 and USER_ZUID not in (-10);";

	public static final int EMAILID = 0;
	public static final int USER_ZUID = 1;

	public static final String EMAILID_KEY = "EMAILID";
	public static final String USER_ZUID_KEY = "USER_ZUID";


	public static class ARGS
	{
		public static final java.lang.String STATUS = "STATUS";
		public static final java.lang.String STATUS_TYPE = "BOOLEAN";

		public static final java.lang.String OWNER_ZUID = "OWNER_ZUID";
		public static final java.lang.String OWNER_ZUID_TYPE = "LONG";

	}

}
