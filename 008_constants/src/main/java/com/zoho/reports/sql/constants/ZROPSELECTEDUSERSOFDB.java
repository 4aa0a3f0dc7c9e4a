/*
 * Returns the EMAILID values in ZDBDBShareInfo for one DBID that appear in a given list of share
 * emails and not in a list of admin emails, and whose ZUID differs from the given one.
 */
package com.zoho.reports.sql.constants;

public class ZROPSELECTEDUSERSOFDB {
	public static final String QUERY_NAME = "ZROPSelectedUsersOfDB";
	/**
	 * ADMINEMAILS is an OBJECT_ARRAY and SHAREINFO_EMAILS a SINGLEQUOTED_OBJECT_ARRAY. The sample
	 * renders the first as double-quoted items and the second as single-quoted ones.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID from ZDBDBShareInfo where DBID=${DBID:LONG} and EMAILID NOT IN (${ADMINEMAILS:OBJECT_ARRAY}) and ZUID!=${ZUID:LONG} and EMAILID in (${SHAREINFO_EMAILS:SINGLEQUOTED_OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "select EMAILID from ZDBDBShareInfo where DBID=1 and EMAILID NOT IN (\"1\",\"2\",\"3\") and ZUID!=1 and EMAILID in ('1','2','3')";
	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String SHAREINFO_EMAILS = "SHAREINFO_EMAILS";
		public static final String SHAREINFO_EMAILS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ADMINEMAILS = "ADMINEMAILS";
		public static final String ADMINEMAILS_TYPE = "OBJECT_ARRAY";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
}
