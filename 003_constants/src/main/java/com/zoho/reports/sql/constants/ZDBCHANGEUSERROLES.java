/*
 * Sets ROLE on ZDBUserList entries for one owner and ZSOID. Users are picked either by ZUID or,
 * for rows whose USER_ZUID is -10, by email.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHANGEUSERROLES {
	public static final String QUERY_NAME = "ZDBChangeUserRoles";

	public static class ARGS//no i18n
	{
		public static final String ROLE = "ROLE";
		public static final String ROLE_TYPE = "LONG";
		public static final String USER_ZUIDS = "USER_ZUIDS";
		public static final String USER_ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	};

	/**
	 * USER_ZUIDS fills its IN list as bare numbers and EMAILIDS as single-quoted values. Whichever
	 * branch matches, only rows with ZAID '-1' and the given OWNER_ZUID and ZSOID change. For
	 * example, USER_ZUIDS 5 and EMAILIDS 'u1' update the row with USER_ZUID 5 and any row with
	 * EMAILID u1 and USER_ZUID -10.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBUserList set ROLE=${ROLE:LONG} where (((USER_ZUID in (${USER_ZUIDS:NUMBER_ARRAY})) or (EMAILID in (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) and USER_ZUID=-10))) and OWNER_ZUID=${OWNER_ZUID:LONG} and ZAID = '-1' and ZSOID=${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "UPDATE ZDBUserList set ROLE=1 where (((USER_ZUID in (1,2,3)) or (EMAILID in ('1','2','3') and USER_ZUID=-10))) and OWNER_ZUID=1 and ZAID = '-1' and ZSOID=1";
}
