/*
 * Holds constants for a query that returns the ZDBUserList ID and USER_ZUID of each admin member
 * recorded for one database. The DBID argument filters ZDBDBAdminMembers, and the two results sit
 * at indexes 0 and 1.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBADMINDETAILS {
	public static final String QUERY_NAME = "ZRGetDbAdminDetails";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	/**
	 * A ZDBUserList row is matched to an admin member by EMAILID when its USER_ZUID is -10, and by
	 * ZUID in every other case, so each row is tried one way only. The member's ZAID must also
	 * equal the user's, with a null member ZAID compared as '-1'. The join on ZRDatabaseUserList
	 * keeps only users present in that table.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBUserList.ID,ZDBUserList.USER_ZUID from ZRDatabaseUserList inner join ZDBUserList on ZRDatabaseUserList.USERID = ZDBUserList.ID inner join ZDBDBAdminMembers on ((ZDBDBAdminMembers.EMAILID = ZDBUserList.EMAILID and ZDBUserList.USER_ZUID = -10) or (ZDBUserList.USER_ZUID = ZDBDBAdminMembers.ZUID and ZDBUserList.USER_ZUID != -10)) and coalesce(ZDBDBAdminMembers.ZAID,'-1') = ZDBUserList.ZAID where  ZDBDBAdminMembers.DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select ZDBUserList.ID,ZDBUserList.USER_ZUID from ZRDatabaseUserList inner join ZDBUserList on ZRDatabaseUserList.USERID = ZDBUserList.ID inner join ZDBDBAdminMembers on ((ZDBDBAdminMembers.EMAILID = ZDBUserList.EMAILID and ZDBUserList.USER_ZUID = -10) or (ZDBUserList.USER_ZUID = ZDBDBAdminMembers.ZUID and ZDBUserList.USER_ZUID != -10)) and coalesce(ZDBDBAdminMembers.ZAID,'-1') = ZDBUserList.ZAID where  ZDBDBAdminMembers.DBID = 1";
	public static final int ZDBUserList_ID = 0;
	public static final String ZDBUserList_ID_KEY = "ZDBUserList_ID";
	public static final int ZDBUserList_USER_ZUID = 1;
	public static final String ZDBUserList_USER_ZUID_KEY = "ZDBUserList_USER_ZUID";
}
