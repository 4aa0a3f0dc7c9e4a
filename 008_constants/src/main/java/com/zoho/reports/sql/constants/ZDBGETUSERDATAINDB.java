/*
 * Holds the join query listing the users attached to one DBID. Each row carries the user's email,
 * user_zuid and id from ZDBUserList and the status kept in ZRDatabaseUserList.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERDATAINDB {

	public static final String QUERY_NAME = "ZDBGetUserDataInDB";

	public static final String TEMPLATE_QUERY = "select u.emailid,u.user_zuid,u.id,d.status from ZDBUserList as u join ZRDatabaseUserList as d on u.id=d.userid where d.DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select u.emailid,u.user_zuid,u.id,d.status from ZDBUserList as u join ZRDatabaseUserList as d on u.id=d.userid where d.DBID=1";

	/**
	 * The u_ and d_ prefixes come from the table aliases in the select list, so u.emailid becomes
	 * u_emailid.
	 */
	public static final int u_emailid = 0;
	public static final String u_emailid_KEY = "u_emailid";

	public static final int u_user_zuid = 1;
	public static final String u_user_zuid_KEY = "u_user_zuid";

	public static final int u_id = 2;
	public static final String u_id_KEY = "u_id";

	public static final int d_status = 3;
	public static final String d_status_KEY = "d_status";


	public static class ARGS{

	public static final String DBID = "DBID";
	public static final String DBID_TYPE = "LONG";

	}

}
