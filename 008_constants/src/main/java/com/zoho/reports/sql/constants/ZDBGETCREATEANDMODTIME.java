/*
 * Names a query that, within one DBID, returns DISPLAYNAME, CREATEDTIME and LASTMODIFIEDTIME for
 * the ZDBDBObject rows whose DISPLAYNAME is in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATEANDMODTIME
{
	public static final String QUERY_NAME = "ZDBGetCreateAndModTime";
	/**
	 * A listed name with no matching object yields no row, and a name shared by several objects
	 * yields several, so the row count need not equal the number of names.
	 */
	public static final String TEMPLATE_QUERY = "select DISPLAYNAME,CREATEDTIME,LASTMODIFIEDTIME from ZDBDBObject where DBID=${DBID:LONG} and DISPLAYNAME in (${TABLENAMES:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select DISPLAYNAME,CREATEDTIME,LASTMODIFIEDTIME from ZDBDBObject where DBID=1 and DISPLAYNAME in (\"1\",\"2\",\"3\")";

	public static final int DISPLAYNAME = 0;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
	public static final int CREATEDTIME = 1;
	public static final String CREATEDTIME_KEY = "CREATEDTIME";
	public static final int LASTMODIFIEDTIME = 2;
	public static final String LASTMODIFIEDTIME_KEY = "LASTMODIFIEDTIME";

	public static class ARGS
	{
		public static final String TABLENAMES = "TABLENAMES";
		public static final String TABLENAMES_TYPE = "OBJECT_ARRAY";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
