/*
 * Holds an insert that stores a connection's organisation id, access token and new-events flag in
 * ZREventBriteDBInfo.
 */
package com.zoho.reports.sql.constants;

public class ZRINSEVENTBRITEDBINFO {
	public static final String QUERY_NAME = "ZRInsEventBriteDBInfo";
	/**
	 * ORGID and ACCESSTOKEN are STRING markers wrapped in quotes, and ADDNEWEVENTS is an unquoted
	 * BOOLEAN. With no conflict clause, a row that clashes with an existing unique key makes the
	 * insert fail instead of updating.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZREventBriteDBInfo(CONNDBINFOID,ORGID,ACCESSTOKEN,ADDNEWEVENTS) values "
		+ "(${CONNDBINFOID:LONG},'${ORGID:STRING}','${ACCESSTOKEN:STRING}',${ADDNEWEVENTS:BOOLEAN})";

	public static final String DUMMY_QUERY = "insert into ZREventBriteDBInfo(CONNDBINFOID,ORGID,ACCESSTOKEN,ADDNEWEVENTS) values "
		+ "(1,'STRING_ORGID','STRING_ACCESSTOKEN',true)";

	public static class ARGS {
		public static final String ORGID = "ORGID";
		public static final String ORGID_TYPE = "STRING";
		public static final String ACCESSTOKEN = "ACCESSTOKEN";
		public static final String ACCESSTOKEN_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ADDNEWEVENTS = "ADDNEWEVENTS";
		public static final String ADDNEWEVENTS_TYPE = "BOOLEAN";
	}
}
