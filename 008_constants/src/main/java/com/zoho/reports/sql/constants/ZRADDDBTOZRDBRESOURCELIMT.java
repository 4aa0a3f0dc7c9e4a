/*
 * Inserts one database's limits into ZRDBResourceLimit: DBID first, then the LIMIT array. The
 * array's values fill the five ALLOWED_NO_OF columns in listed order: rows, users, mail, alert and
 * snapshot schedules. Nothing here updates an existing row for the DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRADDDBTOZRDBRESOURCELIMT
{


	public static final String TEMPLATE_QUERY = "insert into ZRDBResourceLimit (DBID,ALLOWED_NO_OF_ROWS,ALLOWED_NO_OF_USERS,ALLOWED_NO_OF_MAIL_SCH,ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH) values (${DBID:LONG},${LIMIT:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "insert into ZRDBResourceLimit (DBID,ALLOWED_NO_OF_ROWS,ALLOWED_NO_OF_USERS,ALLOWED_NO_OF_MAIL_SCH,ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH) values (1,\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String LIMIT = "LIMIT";
		public static final String LIMIT_TYPE = "OBJECT_ARRAY";
	}

	public static final String QUERY_NAME = "ZRaddDbtoZRDBResourceLimt";


}
