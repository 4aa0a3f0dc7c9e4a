/*
 * Holds a query that returns PROFILEID when the given profile is linked through GAnalConnDBInfo to
 * a ConnectorDBInfo row for the given DBID whose DELETESTATUS is 0. An empty result means no such
 * live link exists.
 */
package com.zoho.reports.sql.constants;

public class ZDBGANALCHECKPROFILE
{
	public static final String QUERY_NAME = "ZDBGAnalCheckProfile";
	/**
	 * The join goes through CONNDBINFOID, and the DELETESTATUS = 0 filter skips connector rows
	 * carrying any other status. Because no distinct is used, several matching connector rows
	 * return the same PROFILEID several times.
	 */
	public static final String TEMPLATE_QUERY = "select PROFILEID from GAnalConnDBInfo gacdi JOIN ConnectorDBInfo cdi ON gacdi.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = ${DBID:LONG} and gacdi.PROFILEID = ${PROFILEID:LONG} and cdi.DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select PROFILEID from GAnalConnDBInfo gacdi JOIN ConnectorDBInfo cdi ON gacdi.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = 1 and gacdi.PROFILEID = 1 and cdi.DELETESTATUS = 0";

	/**
	 * When a row is present, this equals the PROFILEID argument, because the where clause fixes
	 * it.
	 */
	public static final int PROFILEID = 0;
	public static final String PROFILEID_KEY = "PROFILEID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "LONG";
	}
}
