/*
 * Holds a single-row insert into FBPConnDBInfo from four placeholders, a sample copy with each one
 * filled, and the placeholder keys with their type tags.
 */
package com.zoho.reports.sql.constants;

public class ZDBINSFBPCONNDBINFO {

	public static final String QUERY_NAME = "ZDBInsFBPConnDBInfo";

	/**
	 * CONNDBINFOID is the only bare value and the other three sit in quotes. STARTDATE 42 is
	 * therefore written as the quoted text '42'.
	 */
	public static final String TEMPLATE_QUERY = "insert into FBPConnDBInfo(  CONNDBINFOID, APPUSERID, USERAUTHTOKEN, STARTDATE) values(  ${CONNDBINFOID:LONG}, '${APPUSERID:STRING}', '${USERAUTHTOKEN:STRING}', '${STARTDATE:LONG}')";

	public static final String DUMMY_QUERY = "insert into FBPConnDBInfo(  CONNDBINFOID, APPUSERID, USERAUTHTOKEN, STARTDATE) values(  1, 'STRING_APPUSERID', 'STRING_USERAUTHTOKEN', '1')";

	public static class ARGS{
		public static final String USERAUTHTOKEN = "USERAUTHTOKEN";
		public static final String USERAUTHTOKEN_TYPE = "STRING";
		public static final String STARTDATE = "STARTDATE";
		public static final String STARTDATE_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String APPUSERID = "APPUSERID";
		public static final String APPUSERID_TYPE = "STRING";
	}
}
