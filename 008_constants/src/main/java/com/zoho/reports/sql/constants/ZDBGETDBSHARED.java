/*
 * Holds a template that returns the database ID when the database is shared with a user, found by
 * ZUID or by email, plus three argument names and the column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBSHARED
{
	public static final String QUERY_NAME = "ZDBGetDBShared";
	/**
	 * Rows with ZUID -10 are matched by EMAILID against the list instead, and an empty result
	 * means no share was found. SINGLEQUOTED_OBJECT_ARRAY renders each item single-quoted, as
	 * '1','2','3' in the dummy query.
	 */
	public static final String TEMPLATE_QUERY = "select DBID from ZDBDBShareInfo where (ZUID = ${ZUID:LONG} or (ZUID=-10 and EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}))) and DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select DBID from ZDBDBShareInfo where (ZUID = 1 or (ZUID=-10 and EMAILID IN ('1','2','3'))) and DBID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			public static final String EMAILIDS = "EMAILIDS";
			public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
			public static final String ZUID = "ZUID";
			public static final String ZUID_TYPE = "LONG";
			}
	public static final int DBID=0;
 	public static final String DBID_KEY="DBID";

}
