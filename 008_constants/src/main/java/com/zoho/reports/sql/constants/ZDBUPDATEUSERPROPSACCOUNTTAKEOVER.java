/*
 * Moves selected properties from one user to another. Rows owned by OLD_ZUID whose PROPNAME is in
 * the USERPROPNAME list get USER_ZUID set to NEW_ZUID. Other properties of OLD_ZUID stay with that
 * user.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEUSERPROPSACCOUNTTAKEOVER {
	public static final String QUERY_NAME = "ZDBUpdateUserPropsAccountTakeover";
	/**
	 * USERPROPNAME is an OBJECT_ARRAY that fills the IN list, as DUMMY_QUERY shows with three
	 * sample names.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBUserProps set USER_ZUID=${NEW_ZUID:LONG} where USER_ZUID=${OLD_ZUID:LONG} and PROPNAME in (${USERPROPNAME:OBJECT_ARRAY});";
	public static final String DUMMY_QUERY = "update ZDBUserProps set USER_ZUID=1 where USER_ZUID=1 and PROPNAME in (\"1\",\"2\",\"3\");";

	public static class ARGS {
		public static final String NEW_ZUID = "NEW_ZUID";
		public static final String NEW_ZUID_TYPE = "LONG";
		public static final String USERPROPNAME = "USERPROPNAME";
		public static final String USERPROPNAME_TYPE = "OBJECT_ARRAY";
		public static final String OLD_ZUID = "OLD_ZUID";
		public static final String OLD_ZUID_TYPE = "LONG";
	}
}
