/*
 * Removes one named property of one user from ZDBUserProps. PROPNAME is a quoted STRING and
 * USER_ZUID is a LONG, and both must match; if the property is absent, nothing is deleted.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEUSERPROPS {

	public static final String QUERY_NAME = "ZDBDeleteUserProps";
	public static final String TEMPLATE_QUERY = "delete from ZDBUserProps where PROPNAME = '${PROPNAME:STRING}' and USER_ZUID=${USER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "delete from ZDBUserProps where PROPNAME = 'STRING_PROPNAME' and USER_ZUID=1";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String PROPNAME = "PROPNAME";
		public static final String PROPNAME_TYPE = "STRING";
	}

}
