/*
 * Holds the template reading NAME and STATUS of one database by ID; it has no status filter, so
 * inactive databases are returned too.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBNAMEANDSTATUSFORID
{
	public static final String QUERY_NAME = "ZDBGetDBNameAndStatusForId";
	public static final String TEMPLATE_QUERY = "select NAME ,STATUS from ZDBDatabase where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select NAME ,STATUS from ZDBDatabase where ID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	/**
	 * NAME is column 0 and STATUS is column 1, matching the select order.
	 */
	public static final int NAME=0;
 	public static final String NAME_KEY="NAME";
	public static final int STATUS=1;
 	public static final String STATUS_KEY="STATUS";

}
