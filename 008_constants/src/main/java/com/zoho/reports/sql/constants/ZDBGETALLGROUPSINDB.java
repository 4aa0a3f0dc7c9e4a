/*
 * Describes a query that reads the name, owner ZUID and added time of every ZDBDBGroup row for one
 * database, chosen by the LONG marker DBID; positions 0 to 2 follow the select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLGROUPSINDB
{
	public static final String GROUPNAME_KEY = "GROUPNAME";
	public static final String OWNERZUID_KEY = "OWNERZUID";
	public static final String ADDEDTIME_KEY = "ADDEDTIME";

	public static final String QUERY_NAME = "ZDBGetAllGroupsInDB";
	public static final String TEMPLATE_QUERY = "select GROUPNAME,OWNERZUID,ADDEDTIME from ZDBDBGroup where DBID=${DBID:LONG}";
	public static final int GROUPNAME=0;
	public static final int OWNERZUID=1;
	public static final int ADDEDTIME=2;
	public static final String DUMMY_QUERY = "select GROUPNAME,OWNERZUID,ADDEDTIME from ZDBDBGroup where DBID=1";

	public static class ARGS
	{
		public static final String DBID = "DBID";

		public static final String DBID_TYPE = "LONG";

	}
}
