/*
 * Selects the ID of each active ZDBDatabase row that OWNER_ZUID owns in ZSOID and whose
 * CREATEDBYSERVICE is one of the CREATEDSERVICE values. The result is one ID per row, not a count.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBCOUNTFORUSERID {
	public static final String QUERY_NAME = "ZDBDBCountForUserID";

	public static class ARGS//no i18n
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	};

	/**
	 * CREATEDSERVICE fills an IN list; the dummy shows that list as double-quoted values.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and zd.ZSOID=${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "SELECT ID FROM ZDBDatabase zd WHERE zd.STATUS=1 AND zd.OWNER_ZUID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and zd.ZSOID=1";

	/**
	 * Each returned row holds the ID at position 0, so the number of rows equals the number of
	 * matching databases.
	 */
	public static final int ID = 0;

	public static final String ID_KEY = "ID";//No i18n
}
