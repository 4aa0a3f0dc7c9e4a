/*
 * Holds the template reading the NAME of one database by ID, with its DBID argument and the
 * position and key of the NAME column.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBNAME
{
	public static final String QUERY_NAME = "ZDBGetDBName";
	public static final String TEMPLATE_QUERY = "select NAME from ZDBDatabase where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select NAME from ZDBDatabase where ID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	public static final int NAME=0;
 	public static final String NAME_KEY="NAME";

}
