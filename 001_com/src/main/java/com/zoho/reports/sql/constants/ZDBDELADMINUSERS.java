/*
 * Deletes from ZDBDBAdminMembers by testing members against two lists, emails and ZUIDs, and adds
 * a criteria string built by the caller.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the given users (by email for users without a ZUID, -10, else by ZUID) from the
 * administrators of a workspace.
 */
public class ZDBDELADMINUSERS
{
	public static final String QUERY_NAME = "ZDBDelAdminUsers";
	/**
	 * The outer parentheses keep the DBID condition over both branches; without them the ZUID
	 * branch would match members of every workspace. ZAID_CRITERIA is appended last, so its text
	 * carries its own leading connective, as the 'and 1=1' form shows.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDBAdminMembers where DBID = ${DBID:LONG} and ((EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND ZUID = -10) OR ZUID IN (${ZUIDS:NUMBER_ARRAY})) ${ZAID_CRITERIA:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "delete from ZDBDBAdminMembers where DBID = 1 and ((EMAILID IN ('1','2','3') AND ZUID = -10) OR ZUID IN (1,2,3)) and 1=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
		public static final String ZAID_CRITERIA_TYPE = "FORMATTED_STRING_CRITERIA";
	}
}
