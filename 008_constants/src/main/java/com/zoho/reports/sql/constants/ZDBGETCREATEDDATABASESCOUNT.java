/*
 * Names a query that counts the ZDBDatabase rows owned by one ZUID with STATUS 1 whose
 * CREATEDBYSERVICE is not in a supplied list.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATEDDATABASESCOUNT
{
	public static final String QUERY_NAME = "ZDBGetCreatedDatabasesCount";
	/**
	 * When nothing matches, the count is 0 rather than no row. A row whose CREATEDBYSERVICE is
	 * NULL is never counted, because NOT IN evaluates to unknown for NULL.
	 */
	public static final String TEMPLATE_QUERY = "select count(ID) from ZDBDatabase where OWNER_ZUID = ${ZUID:LONG} and STATUS=1 and CREATEDBYSERVICE NOT IN (${SERVICELIST:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "select count(ID) from ZDBDatabase where OWNER_ZUID = 1 and STATUS=1 and CREATEDBYSERVICE NOT IN (\"1\",\"2\",\"3\")";

	public static final int count_ID = 0;
	public static final String count_ID_KEY = "count_ID";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String SERVICELIST = "SERVICELIST";
		public static final String SERVICELIST_TYPE = "OBJECT_ARRAY";
	}

}
