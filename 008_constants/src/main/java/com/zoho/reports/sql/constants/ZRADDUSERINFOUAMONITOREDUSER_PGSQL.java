/*
 * PostgreSQL form of recording a monitored user's access. A clash on USERID, which needs a unique
 * constraint, turns the insert into an update of LASTACCESS alone. Each user keeps one row holding
 * the newest value passed.
 */
package com.zoho.reports.sql.constants;

public class ZRADDUSERINFOUAMONITOREDUSER_PGSQL
{


	public static final String TEMPLATE_QUERY = "INSERT INTO ZRUAMonitoredUsers(USERID, LASTACCESS) VALUES (${USERID:LONG}, ${LASTACCESS:LONG})ON CONFLICT (USERID) DO UPDATE SET LASTACCESS = ${LASTACCESS:LONG}";
	public static final String DUMMY_QUERY = "INSERT INTO ZRUAMonitoredUsers(USERID, LASTACCESS) VALUES (1, 1)ON CONFLICT (USERID) DO UPDATE SET LASTACCESS = 1";

	public static class ARGS
	{
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "LONG";
		public static final String LASTACCESS = "LASTACCESS";
		public static final String LASTACCESS_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRAddUserInfoUAMonitoredUser_pgsql";


}
