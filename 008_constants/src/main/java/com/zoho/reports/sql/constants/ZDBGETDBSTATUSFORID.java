/*
 * Holds the template reading the STATUS of one database by ID, with no time filter, plus its DBID
 * argument and column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBSTATUSFORID
{
	public static final String QUERY_NAME = "ZDBGetDBStatusForId";
	public static final String TEMPLATE_QUERY = "select STATUS from ZDBDatabase where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select STATUS from ZDBDatabase where ID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	public static final int STATUS=0;
 	public static final String STATUS_KEY="STATUS";

}
