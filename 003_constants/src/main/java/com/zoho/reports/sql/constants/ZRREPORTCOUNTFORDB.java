/*
 * Holds a named MySQL query that counts ZDBDBObject rows for each ZDBDatabase ID in one org. Both
 * the object and the database must have STATUS = 1, TYPE must not be 0 or 6, and CREATEDBYSERVICE
 * must be in the given list. The index constants name the positions of the two selected columns. A
 * database with no qualifying objects gets no row.
 */
package com.zoho.reports.sql.constants;

/**
 * ZRReportCountForDB for mySQL dialect
 */
public class ZRREPORTCOUNTFORDB {
	/**
	 * query name for ZRReportCountForDB
	 */
	public static final String QUERY_NAME = "ZRReportCountForDB";
	/**
	 * template query for ZRReportCountForDB
	 */
	public static final String TEMPLATE_QUERY = "SELECT b.ID, COUNT(a.ID) FROM ZDBDBObject a INNER JOIN ZDBDatabase b on a.DBID = b.ID WHERE a.STATUS = 1"
			+ " AND b.STATUS = 1 AND TYPE NOT IN (0, 6) AND b.ZSOID = ${ZSOID:LONG} AND b.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by b.ID";
	/**
	 * ZRReportCountForDB argument names
	 */
	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		/**
		 * CREATEDSERVICE is an OBJECT_ARRAY that fills the IN list. The dummy query writes its
		 * values quoted, as ("1","2","3").
		 */
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
	/**
	 * ZRReportCountForDB column names
	 */
	public static final String b_ID_KEY = "b_ID";
	/**
	 * b_ID is index 0 of a result row because b.ID is selected first.
	 */
	public static final int b_ID = 0;
	public static final String COUNT_a_ID_KEY = "COUNT_a_ID";
	/**
	 * COUNT_a_ID is index 1 of a result row and holds the number of objects counted for that
	 * database.
	 */
	public static final int COUNT_a_ID = 1;
	/**
	 * dummy query for ZRReportCountForDB
	 */
	public static final String DUMMY_QUERY = "SELECT b.ID, COUNT(a.ID) FROM ZDBDBObject a INNER JOIN ZDBDatabase b on a.DBID = b.ID WHERE a.STATUS = 1"
			+ " AND b.STATUS = 1 AND TYPE NOT IN (0, 6) AND b.ZSOID = 1 AND b.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by b.ID";
}
