/*
 * Deletes the share entries of one database except those whose ZUID or email id the caller keeps,
 * with an extra criteria text appended at the end.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEDBSHAREINFO 
{
	public static final String QUERY_NAME = "ZDBDeleteDBShareInfo";
	/**
	 * Both NOT IN tests must hold for a row to be deleted, so a row survives if either its ZUID or
	 * its EMAILID is listed. ZAID_CRITERIA is typed NOT_DEFINED and goes in as raw text after the
	 * DBID test, so it has to begin with its own connector, such as AND.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDBShareInfo where (ZUID NOT IN (${ZUIDS:NUMBER_ARRAY}) AND EMAILID NOT IN (${EMAILIDS:OBJECT_ARRAY})) and DBID = ${DBID:LONG} ${ZAID_CRITERIA}";

	public static final String DUMMY_QUERY = "delete from ZDBDBShareInfo where (ZUID NOT IN (1,2,3) AND EMAILID NOT IN (\"1\",\"2\",\"3\")) and DBID = 1 UNVALIDATED_ZAID_CRITERIA";

	public static class ARGS 
	{
		public static final String  ZUIDS="ZUIDS";
		public static final String  ZUIDS_TYPE="NUMBER_ARRAY";
		public static final String  ZAID_CRITERIA="ZAID_CRITERIA";
		public static final String  ZAID_CRITERIA_TYPE="NOT_DEFINED";
		public static final String  DBID="DBID";
		public static final String  DBID_TYPE="LONG";
		public static final String  EMAILIDS="EMAILIDS";
		public static final String  EMAILIDS_TYPE="OBJECT_ARRAY";
	}

}
