/*
 * Deletes the ZRDatabaseUserList rows that are linked through USERID to the ZDBUserList entries
 * ZDBDeleteUserOnEmail matches, using OWNER_ZUID, EMAILID and USER_ZUID -10.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERONEMAILINDBUSERLIST {

	public static final String QUERY_NAME = "ZDBDeleteUserOnEmailInDbUserList";
	/**
	 * Only the zdbul rows go. Because the match reads ZDBUserList, running this after
	 * ZDBDeleteUserOnEmail would find no rows.
	 */
	public static final String TEMPLATE_QUERY = "DELETE zdbul.* FROM ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID WHERE zul.OWNER_ZUID=${OWNER_ZUID:LONG} AND zul.EMAILID='${EMAILID:STRING}' AND zul.USER_ZUID=-10";
	public static final String DUMMY_QUERY = "DELETE zdbul.* FROM ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID WHERE zul.OWNER_ZUID=1 AND zul.EMAILID='STRING_EMAILID' AND zul.USER_ZUID=-10";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}

}
