/*
 * Writes one user property as an upsert. A new (PROPNAME, PROPVALUE, USER_ZUID) row is inserted.
 * When a unique key already matches, the existing row keeps its name and user but takes the new
 * PROPVALUE.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPROPS {
	public static final String QUERY_NAME = "ZDBUpdateUserProps";
	/**
	 * on duplicate key update is MySQL syntax. ZDBUPDATEUSERPROPS_PGSQL holds the PostgreSQL form
	 * of the same write with the same ARGS.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('${PROPNAME:STRING}','${PROPVALUE:STRING}',${USER_ZUID:LONG}) on duplicate key update PROPVALUE=values(PROPVALUE)";
	public static final String DUMMY_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('STRING_PROPNAME','STRING_PROPVALUE',1) on duplicate key update PROPVALUE=values(PROPVALUE)";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}
}
