/*
 * PostgreSQL form of the user-property upsert in ZDBUPDATEUSERPROPS, taking the same three ARGS
 * with the same types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPROPS_PGSQL {
	public static final String QUERY_NAME = "ZDBUpdateUserProps_pgsql";
	/**
	 * on conflict (USER_ZUID,PROPNAME) needs a unique constraint or index on exactly those
	 * columns. When it fires, EXCLUDED.PROPVALUE is the value this insert tried to write, so the
	 * existing row is overwritten with it. An existing row's PROPNAME and USER_ZUID stay
	 * unchanged.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('${PROPNAME:STRING}','${PROPVALUE:STRING}',${USER_ZUID:LONG}) on conflict (USER_ZUID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";
	public static final String DUMMY_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ('STRING_PROPNAME','STRING_PROPVALUE',1) on conflict (USER_ZUID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String PROPVALUE = "PROPVALUE";
		public static final String PROPVALUE_TYPE = "STRING";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}
}
