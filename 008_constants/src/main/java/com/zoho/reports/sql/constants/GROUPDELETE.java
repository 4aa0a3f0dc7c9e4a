/*
 * Holds a named SQL statement that deletes every ZDBDBGroup row whose GROUPID is in the given
 * list. It returns no columns, so it has no index constants.
 */
package com.zoho.reports.sql.constants;

public class GROUPDELETE {
	public static final String QUERY_NAME = "GroupDelete";
	public static final String TEMPLATE_QUERY = "delete from ZDBDBGroup where GROUPID in (${GROUPIDS:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "delete from ZDBDBGroup where GROUPID in (1,2,3)";

	public static class ARGS{
		public static final String GROUPIDS = "GROUPIDS";
		public static final String GROUPIDS_TYPE = "NUMBER_ARRAY";
		
		}
}
