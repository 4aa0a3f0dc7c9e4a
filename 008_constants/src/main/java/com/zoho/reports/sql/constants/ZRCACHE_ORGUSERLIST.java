/*
 * Defines the query that lists a ZSOID's rows from ZDBUserList, with no STATUS filter. It also
 * holds zero-based positions and keys for its five columns and the one LONG argument it binds.
 */
package com.zoho.reports.sql.constants;

public class ZRCACHE_ORGUSERLIST {

	public static final String QUERY_NAME = "ZRCache_OrgUserList";

	public static final String TEMPLATE_QUERY = "select ID,USER_ZUID, EMAILID, STATUS, ZAID from ZDBUserList where ZSOID=${ZSOID:LONG}";
	public static final String DUMMY_QUERY = "select ID,USER_ZUID, EMAILID, STATUS, ZAID from ZDBUserList where ZSOID=1";

	/**
	 * Indexes match the select order, running from ID at 0 through ZAID at 4.
	 */
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int USER_ZUID = 1;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int EMAILID = 2;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int STATUS = 3;
	public static final String STATUS_KEY = "STATUS";
	public static final int ZAID = 4;
	public static final String ZAID_KEY = "ZAID";

	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	}

}
