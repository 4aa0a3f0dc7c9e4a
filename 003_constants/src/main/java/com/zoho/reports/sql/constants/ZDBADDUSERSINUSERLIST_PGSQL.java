/*
 * Holds a PostgreSQL bulk upsert into ZDBUserList from USERSINFO, with the same seven columns per
 * row.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDUSERSINUSERLIST_PGSQL {
	public static final String QUERY_NAME = "ZDBAddUsersInUserList_pgsql";

	public static class ARGS//no i18n
	{
		public static final String USERSINFO = "USERSINFO";
		public static final String USERSINFO_TYPE = "OBJECT_2D_ARRAY";
	};

	/**
	 * The conflict target includes ZAID, which is not in the insert list, so new rows take its
	 * column default. On a clash only STATUS changes, to EXCLUDED.STATUS, which is the value from
	 * the rejected row.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID, ROLE) values ${USERSINFO:OBJECT_2D_ARRAY} ON CONFLICT (OWNER_ZUID,EMAILID,USER_ZUID,ZAID) DO UPDATE SET STATUS=EXCLUDED.STATUS";

	public static final String DUMMY_QUERY = "insert into ZDBUserList (EMAILID,STATUS,OWNER_ZUID,USER_ZUID,ID, ZSOID, ROLE) values (1,'one'),(2,'two') ON CONFLICT (OWNER_ZUID,EMAILID,USER_ZUID,ZAID) DO UPDATE SET STATUS=EXCLUDED.STATUS";
}
