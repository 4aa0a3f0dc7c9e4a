/*
 * Holds a query that lists the GroupName of every ZDBDBGroup row in one database, read at index 0
 * under the key GroupName.
 */
package com.zoho.reports.sql.constants;

public class GETDATABASEGROUPNAMES
{
	public static final String QUERY_NAME = "GetDatabaseGroupNames";
	public static final String TEMPLATE_QUERY = "select GroupName from ZDBDBGroup where DBID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select GroupName from ZDBDBGroup where DBID=1";

	public static class ARGS
	{
		public static final String DBID  = "DBID";
		public static final String DBID_TYPE = "LONG";

	}

	public static final int GroupName  = 0;
	public static final String GroupName_KEY = "GroupName";

}
