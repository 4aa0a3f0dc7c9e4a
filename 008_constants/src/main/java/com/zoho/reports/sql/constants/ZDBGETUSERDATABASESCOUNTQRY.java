/*
 * Holds a query counting the databases whose OWNER_ZUID matches the bound value; it always returns
 * one row, holding 0 when the owner has none.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERDATABASESCOUNTQRY {

	public static final String QUERY_NAME = "ZDBGetUserDatabasesCountQry";

	public static final String TEMPLATE_QUERY = "Select count(*) from ZDBDatabase where OWNER_ZUID=${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "Select count(*) from ZDBDatabase where OWNER_ZUID=1";

	/**
	 * The key is lower-case because it is taken from count(*) with the brackets and star dropped.
	 */
	public static final int count = 0;
	public static final String count_KEY = "count";


	public static class ARGS{

	public static final String OWNER_ZUID = "OWNER_ZUID";
	public static final String OWNER_ZUID_TYPE = "LONG";

	}

}
