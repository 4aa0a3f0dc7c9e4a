/*
 * Inserts one or more ZDBUserList rows from the NEWUSERS two-dimensional array. Each row tuple
 * supplies eight values in the order EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID,
 * ROLE.
 */
package com.zoho.reports.sql.constants;

public class ZDBADDNEWSHAREDUSER {
	public static final String QUERY_NAME = "ZDBAddNewSharedUser";

	public static class ARGS//no i18n
	{
		public static final String NEWUSERS = "NEWUSERS";
		public static final String NEWUSERS_TYPE = "OBJECT_2D_ARRAY";
	};

	public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserList(EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID,ID, ZSOID, ROLE) VALUES ${NEWUSERS:OBJECT_2D_ARRAY}";

	public static final String DUMMY_QUERY = "INSERT INTO ZDBUserList(EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID,ID, ZSOID, ROLE) VALUES (1,'one'),(2,'two')";
}
