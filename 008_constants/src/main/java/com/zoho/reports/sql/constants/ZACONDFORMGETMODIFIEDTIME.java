/*
 * Holds the named query that reads MODIFIED_TIME from ZAPivotFormatCriteria for one DBID, passed
 * under the argument name ID. ZACondFormUpdateTime writes the same column.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMGETMODIFIEDTIME
{
	public static final String QUERY_NAME = "ZACondFormGetModifiedTime";
	public static final String TEMPLATE_QUERY = "select zacon.MODIFIED_TIME from ZAPivotFormatCriteria zacon where zacon.DBID = ${ID:LONG}";
	public static final String DUMMY_QUERY = "select zacon.MODIFIED_TIME from ZAPivotFormatCriteria zacon where zacon.DBID = 1";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG"; 
	}

	/**
	 * This is the only column, at position 0. Several rows come back if more than one criteria row
	 * shares the DBID.
	 */
	public static final int zacon_MODIFIED_TIME = 0;
	public static final String zacon_MODIFIED_TIME_KEY = "zacon_MODIFIED_TIME";

}
