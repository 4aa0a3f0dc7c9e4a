/*
 * Holds a named query that returns EMAILID, SHAREDTO and SHAREDBY for each non-group share of one
 * view, plus its placeholders and column indexes.
 */
package com.zoho.reports.sql.constants;

/**
 * Each user a view is shared to (email, ZUID) with the user who shared it.
 */
public class ZDBSHAREDTOSHAREDBYINFOFOROBJ
{
	public static final String QUERY_NAME = "ZDBSharedToSharedByInfoForObj";
	/**
	 * Reads ZDBViewPermission alone, so unlike the permission queries above it makes no object
	 * STATUS test and no user-list join.
	 */
	public static final String TEMPLATE_QUERY = "select EMAILID, SHAREDTO, SHAREDBY from ZDBViewPermission where OBJID = ${OBJID:LONG} and ISGROUP = false ${ZAID_CRITERIA:FORMATTED_STRING_CRITERIA}";
	public static final String DUMMY_QUERY = "select EMAILID, SHAREDTO, SHAREDBY from ZDBViewPermission where OBJID = 1 and ISGROUP = false and 1=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		public static final String ZAID_CRITERIA = "ZAID_CRITERIA";
		public static final String ZAID_CRITERIA_TYPE = "FORMATTED_STRING_CRITERIA";
	}
	/**
	 * Column positions 0 to 2 follow the select list, and the keys are the bare column names
	 * because the select list has no alias.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int SHAREDTO = 1;
	public static final String SHAREDTO_KEY = "SHAREDTO";
	public static final int SHAREDBY = 2;
	public static final String SHAREDBY_KEY = "SHAREDBY";
}
