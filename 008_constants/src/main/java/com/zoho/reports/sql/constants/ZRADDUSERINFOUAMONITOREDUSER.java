/*
 * Records a monitored user's last access time in ZRUAMonitoredUsers. USERID and LASTACCESS are
 * both LONG. When the key already exists, the MySQL update replaces only LASTACCESS, so the stored
 * time is the one from the latest call.
 */
package com.zoho.reports.sql.constants;

public class ZRADDUSERINFOUAMONITOREDUSER
{


	public static final String TEMPLATE_QUERY = "INSERT INTO ZRUAMonitoredUsers(USERID, LASTACCESS) VALUES (${USERID:LONG}, ${LASTACCESS:LONG})ON DUPLICATE KEY UPDATE LASTACCESS = ${LASTACCESS:LONG}";
	public static final String DUMMY_QUERY = "INSERT INTO ZRUAMonitoredUsers(USERID, LASTACCESS) VALUES (1, 1)ON DUPLICATE KEY UPDATE LASTACCESS = 1";

	public static class ARGS
	{
		public static final String USERID = "USERID";
		public static final String USERID_TYPE = "LONG";
		public static final String LASTACCESS = "LASTACCESS";
		public static final String LASTACCESS_TYPE = "LONG";
	}

	public static final String QUERY_NAME = "ZRAddUserInfoUAMonitoredUser";


}
