/*
 * Holds a template returning a database's last data modification time, falling back to its
 * creation time, plus the DBID argument and the column's position and key.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBLASTMODTIME
{
	public static final String QUERY_NAME = "ZDBGetDBLastModTime";
	/**
	 * The CASE yields LASTDATAMODTIME when it is above zero, else CREATEDTIME; with
	 * LASTDATAMODTIME 0 and CREATEDTIME 500 the result is 500.
	 */
	public static final String TEMPLATE_QUERY = "select case when LASTDATAMODTIME > 0 then LASTDATAMODTIME else CREATEDTIME end from ZDBDatabase where ID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "select case when LASTDATAMODTIME > 0 then LASTDATAMODTIME else CREATEDTIME end from ZDBDatabase where ID = 1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	/**
	 * The name and key reproduce the CASE text with spaces and the ">" sign turned into
	 * underscores.
	 */
	public static final int case_when_LASTDATAMODTIME_0_then_LASTDATAMODTIME_else_CREATEDTIME_end=0;
 	public static final String case_when_LASTDATAMODTIME_0_then_LASTDATAMODTIME_else_CREATEDTIME_end_KEY="case_when_LASTDATAMODTIME_0_then_LASTDATAMODTIME_else_CREATEDTIME_end";

}
