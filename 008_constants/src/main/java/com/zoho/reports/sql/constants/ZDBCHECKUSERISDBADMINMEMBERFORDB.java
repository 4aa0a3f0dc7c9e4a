/*
 * Names a template that returns EMAILID, ZUID and ZAID rows from ZDBDBAdminMembers for one
 * database. A row matches when its ZUID is the user's, or when its ZUID is -10 and its email is
 * one of those given.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKUSERISDBADMINMEMBERFORDB {

	public static final String QUERY_NAME = "ZDBCheckUserIsDBAdminMemberForDB";

	/**
	 * The two ways to match are joined by OR, while DOMAINCRITERIA is inserted as a bracketed
	 * condition and joined by AND. The dummy uses 1=1 for that criteria, so it filters nothing.
	 * EMAILID expands to a single-quoted list, shown as '1','2','3'.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID,ZUID, ZAID from ZDBDBAdminMembers where DBID = ${DBID:LONG} and (ZUID=${USER_ZUID:LONG} OR (ZUID=-10 and EMAILID in (${EMAILID:SINGLEQUOTED_OBJECT_ARRAY}))) and (${DOMAINCRITERIA:UNVALIDATED_CRITERIA})";

	public static final String DUMMY_QUERY = "select EMAILID,ZUID, ZAID from ZDBDBAdminMembers where DBID = 1 and (ZUID=1 OR (ZUID=-10 and EMAILID in ('1','2','3'))) and (1=1)";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String DOMAINCRITERIA = "DOMAINCRITERIA";
		public static final String DOMAINCRITERIA_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
	}
	
	/**
	 * Indices follow the select order, so EMAILID is 0, ZUID is 1 and ZAID is 2.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";

	public static final int ZUID = 1;
	public static final String ZUID_KEY = "ZUID";

	public static final int ZAID = 2;
	public static final String ZAID_KEY = "ZAID";

}
