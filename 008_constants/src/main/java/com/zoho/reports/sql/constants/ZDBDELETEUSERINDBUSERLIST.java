/*
 * Clears ZRDatabaseUserList entries that point at the ZDBUserList rows matched by EMAILID, ZAID
 * and USER_ZUID -10, which is the same match ZDBDeleteUser uses.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERINDBUSERLIST {

	public static final String QUERY_NAME = "ZDBDeleteUserInDBUserList";
	/**
	 * Only zdbul.* is deleted; ZDBUserList.ID to USERID is the link. The join reads ZDBUserList,
	 * so running this after ZDBDeleteUser would find no rows.
	 */
	public static final String TEMPLATE_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join  ZDBUserList zul on zul.ID = zdbul.USERID where zul.USER_ZUID=-10 and zul.EMAILID='${EMAILID:STRING}' AND zul.ZAID='${ZAID:STRING}'";
	public static final String DUMMY_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join  ZDBUserList zul on zul.ID = zdbul.USERID where zul.USER_ZUID=-10 and zul.EMAILID='STRING_EMAILID' AND zul.ZAID='STRING_ZAID'";

	public static class ARGS {
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}

}
