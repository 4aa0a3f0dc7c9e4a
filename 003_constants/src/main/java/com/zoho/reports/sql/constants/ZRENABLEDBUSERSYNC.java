/*
 * Copies matching ZDBUserList entries into ZRDatabaseUserList for one DBID as an insert-select,
 * and uses MySQL's ON DUPLICATE KEY clause to update STATUS where the row already exists.
 */
package com.zoho.reports.sql.constants;

public class ZRENABLEDBUSERSYNC
{
	public static final String QUERY_NAME = "ZREnableDbUserSync";
	/**
	 * A user is picked within the given ZAID and OWNER_ZUID either by EMAILID when USER_ZUID is
	 * -10, or by USER_ZUID itself; the DBID argument is written as a constant column on every
	 * copied row.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select ${DBID:LONG} as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNERZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY})))  ON DUPLICATE KEY update STATUS = values(STATUS)";
	public static final String DUMMY_QUERY = "insert into ZRDatabaseUserList (DBID,USERID,STATUS) (select 1 as DBID,ID as USERID,STATUS from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\")))  ON DUPLICATE KEY update STATUS = values(STATUS)";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		/**
		 * The dummy query shows how the two array tags differ: EMAILID values become '1','2','3'
		 * while ZUID values become "1","2","3".
		 */
		public static final String ZUID_TYPE = "OBJECT_ARRAY";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String OWNERZUID = "OWNERZUID";
		public static final String OWNERZUID_TYPE = "LONG";
	}

	
}
