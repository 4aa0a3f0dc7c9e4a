/*
 * Describes a query that fetches ten fields of one ConnectorDBInfo row by CONNDBINFOID. They cover
 * its database, service name, status, schedule time, timezone, deletion status, two counters and
 * last fetch time. ARGS names the single LONG argument, and each selected column gets a zero-based
 * index and key in select order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetConnDBDetails";

	/**
	 * The only filter is CONNDBINFOID, so the row is returned whatever its DELETESTATUS, unlike
	 * the account lookups that require DELETESTATUS=0.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID,DBID,SERVICENAME,STATUS,SCHTIME,TIMEZONE,DELETESTATUS,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME from ConnectorDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select CONNDBINFOID,DBID,SERVICENAME,STATUS,SCHTIME,TIMEZONE,DELETESTATUS,SYNCNOWCOUNT,FAILURECOUNT,LASTFETCHTIME from ConnectorDBInfo where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID="CONNDBINFOID";

		public static final String CONNDBINFOID_TYPE="LONG";

	}

	/**
	 * Indexes run from 0 to 9 in select order, and the unqualified columns keep their plain names
	 * as keys. Inserting a column early in the select shifts every later index; for example, a new
	 * second column would move DBID from 1 to 2.
	 */
	public static final int CONNDBINFOID = 0;

	public static final String CONNDBINFOID_KEY = "CONNDBINFOID";

	public static final int DBID = 1;

	public static final String DBID_KEY = "DBID";

	public static final int SERVICENAME = 2;

	public static final String SERVICENAME_KEY = "SERVICENAME";

	public static final int STATUS = 3;

	public static final String STATUS_KEY = "STATUS";

	public static final int SCHTIME = 4;

	public static final String SCHTIME_KEY = "SCHTIME";

	public static final int TIMEZONE = 5;

	public static final String TIMEZONE_KEY = "TIMEZONE";

	public static final int DELETESTATUS = 6;

	public static final String DELETESTATUS_KEY = "DELETESTATUS";

	public static final int SYNCNOWCOUNT = 7;

	public static final String SYNCNOWCOUNT_KEY = "SYNCNOWCOUNT";

	public static final int FAILURECOUNT = 8;

	public static final String FAILURECOUNT_KEY = "FAILURECOUNT";

	public static final int LASTFETCHTIME = 9;

	public static final String LASTFETCHTIME_KEY = "LASTFETCHTIME";

}
