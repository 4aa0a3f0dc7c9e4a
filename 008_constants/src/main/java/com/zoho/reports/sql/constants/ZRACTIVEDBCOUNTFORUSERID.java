/*
 * Counts the status 1 databases owned by USER_ZUID whose CREATEDBYSERVICE is one of the given
 * values. The single result column is read at index 0 or under the key count.
 */
package com.zoho.reports.sql.constants;

public class ZRACTIVEDBCOUNTFORUSERID
{


	/**
	 * CREATEDSERVICE is an array whose elements fill the IN list, as the literal form shows with
	 * three quoted values.
	 */
	public static final String TEMPLATE_QUERY = "SELECT count(*) FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = ${USER_ZUID:LONG}  AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT count(*) FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = 1  AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}

	public static final String QUERY_NAME = "ZRActiveDBCountForUserID";

	public static final int count = 0;

	public static final String count_KEY = "count";


}
