/*
 * Holds an SQL template that sets FETCHFROM on the ConnectorDBInfo row matching CONNDBINFOID; both
 * placeholders are LONG-tagged and written without quotes.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECONNFETCHFROMMONTHS
{
	public static final String QUERY_NAME = "ZDBUpdateConnFetchFromMonths";
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set FETCHFROM=${FETCHFROM:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
	/**
	 * Each LONG placeholder appears here as the literal 1.
	 */
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set FETCHFROM=1 where CONNDBINFOID=1";
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String FETCHFROM = "FETCHFROM";
		public static final String FETCHFROM_TYPE = "LONG";
	}
}
