/*
 * Holds the named SQL that finds the ID and STATUS of ZDBUserList rows for one ZAID and
 * OWNER_ZUID. A row matches either by email, among rows with USER_ZUID -10, or by a USER_ZUID in a
 * list.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERIDANDSTATUSFROMZDBUSERLIST { 
	public static final String QUERY_NAME = "ZRGetUserIdAndStatusFromZDBUserList";
	/**
	 * EMAILID is a SINGLEQUOTED_OBJECT_ARRAY and ZUID is an OBJECT_ARRAY, which is why the literal
	 * query quotes them differently. A row that matches both branches is still returned once.
	 */
	public static final String TEMPLATE_QUERY = "select ID,STATUS from ZDBUserList where ZAID = ${ZAID:STRING} and OWNER_ZUID = ${OWNER_ZUID:LONG} and ((EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY})  and USER_ZUID = -10) or USER_ZUID in (${ZUID:OBJECT_ARRAY}))";
	public static final String DUMMY_QUERY = "select ID,STATUS from ZDBUserList where ZAID = STRING_ZAID and OWNER_ZUID = 1 and ((EMAILID in ('1','2','3')  and USER_ZUID = -10) or USER_ZUID in (\"1\",\"2\",\"3\"))";
	public static class ARGS { 
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String ZAID = "ZAID";
		public static final String ZAID_TYPE = "STRING";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "OBJECT_ARRAY";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
	} 
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";

}
