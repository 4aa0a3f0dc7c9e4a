/*
 * Defines an existence check that returns a single row holding 1 when a mail schedule in the given
 * database has a name matching SCHNAME, and no rows otherwise. LIMIT 1 stops at the first match.
 */
package com.zoho.reports.sql.constants;

public class ZRISMAILSCHNAMEEXISTSINDB {

	public static final String QUERY_NAME = "ZRIsMailSchNameExistsInDB";
	/**
	 * The STRING value is placed inside quotes and compared with LIKE, so % and _ in it act as
	 * wildcards.
	 */
	public static final String TEMPLATE_QUERY = "select 1 from ZDBMailSchedule where DBID=${DBID:LONG} and SCHEDULENAME like '${SCHNAME:STRING}' LIMIT 1";
	public static final String DUMMY_QUERY = "select 1 from ZDBMailSchedule where DBID=1 and SCHEDULENAME like 'STRING_SCHNAME' LIMIT 1";

	public static final int NUMERIC_1 = 0;
	public static final String NUMERIC_1_KEY = "NUMERIC_1";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String SCHNAME = "SCHNAME";
		public static final String SCHNAME_TYPE = "STRING";
	}
}
