/*
 * Holds an SQL template that overwrites SYNCNOWCOUNT on one ConnectorDBInfo row with an absolute
 * LONG value rather than an increment, so the caller must supply the new total along with the
 * CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNSYNCNOWCOUNT
{
	public static final String QUERY_NAME = "ZDBUpdateConnSyncNowCount";
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set SYNCNOWCOUNT=${SYNCNOWCOUNT:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set SYNCNOWCOUNT=1 where CONNDBINFOID=1";
	public static class ARGS
	{
		public static final String SYNCNOWCOUNT = "SYNCNOWCOUNT";
		public static final String SYNCNOWCOUNT_TYPE = "LONG";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
