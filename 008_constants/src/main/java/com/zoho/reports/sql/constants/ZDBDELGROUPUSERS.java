/*
 * Removes members from the groups of one database, matched by email, by ZUID or both, with an
 * optional extra filter added at the end.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELGROUPUSERS {

	public static final String QUERY_NAME = "ZDBDelGroupUsers";
	/**
	 * The join on b.DBID limits rows to that database's groups. A row goes if its EMAILID is in
	 * EMAILIDS and its ZUID is -10, or if its ZUID is in ZUIDS. With ZUIDS (5), a member with ZUID
	 * 5 is removed whatever its email, while a listed email held by ZUID 7 is kept.
	 */
	public static final String TEMPLATE_QUERY = "delete from a using ZDBGroupMembers a inner join ZDBDBGroup b on a.GROUPID=b.GROUPID and b.DBID=${DBID:LONG} where ((a.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND a.ZUID=-10) OR a.ZUID IN (${ZUIDS:NUMBER_ARRAY})) ${ZAID_CRITERIA}";
	public static final String DUMMY_QUERY = "delete from a using ZDBGroupMembers a inner join ZDBDBGroup b on a.GROUPID=b.GROUPID and b.DBID=1 where ((a.EMAILID IN ('1','2','3') AND a.ZUID=-10) OR a.ZUID IN (1,2,3)) UNVALIDATED_ZAID_CRITERIA";

	public static class ARGS {
		/**
		 * ZAID_CRITERIA has no type in the template and is appended after the closing parenthesis
		 * of the WHERE condition as plain SQL text, so a non-empty value has to begin with a
		 * connective such as AND.
		 */
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
		public static final String ZAID_CRITERIA_TYPE = "NOT_DEFINED";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
