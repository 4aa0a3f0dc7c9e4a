/*
 * Holds a template that keeps, from a given list of database IDs, those owned by OWNER_ZUID with
 * STATUS 1, plus the argument names and types and the ID column position.
 */
package com.zoho.reports.sql.constants;

 public class ZDBGETDBLISTFORADMIN
{
	public static final String QUERY_NAME = "ZDBGetDBListForAdmin";
	/**
	 * IDs in DBIDS that belong to another owner or have another status are dropped from the result
	 * without any error.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG} and ID in (${DBIDS:NUMBER_ARRAY}) and STATUS=1";
	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where OWNER_ZUID=1 and ID in (1,2,3) and STATUS=1";
	public static class ARGS
			{
			public static final String OWNER_ZUID = "OWNER_ZUID";
			public static final String OWNER_ZUID_TYPE = "LONG";
			public static final String DBIDS = "DBIDS";
			public static final String DBIDS_TYPE = "NUMBER_ARRAY";
			}
	public static final int ID=0;
 	public static final String ID_KEY="ID";

}
