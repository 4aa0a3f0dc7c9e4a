/*
 * Holds the template reading OWNER_ZUID and ZSOID of one database by ID, with the DBID argument
 * and the positions of both result columns.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBINFOFORID
{
	public static final String QUERY_NAME = "ZDBGetDBInfoForId";
	public static final String TEMPLATE_QUERY = "select OWNER_ZUID, ZSOID from ZDBDatabase where ID=${DBID:LONG}";
	public static final String DUMMY_QUERY = "select OWNER_ZUID, ZSOID from ZDBDatabase where ID=1";
	public static class ARGS
			{
			public static final String DBID = "DBID";
			public static final String DBID_TYPE = "LONG";
			}
	/**
	 * Indices follow the select list order, OWNER_ZUID at 0 and ZSOID at 1, so reordering the
	 * select means changing these.
	 */
	public static final int OWNER_ZUID=0;
 	public static final String OWNER_ZUID_KEY="OWNER_ZUID";
	public static final int ZSOID=1;
 	public static final String ZSOID_KEY="ZSOID";

}
