/*
 * Builds a PostgreSQL UPDATE ... FROM statement. It sets STATUS to true on each ZDBQueryTable row
 * that is still false, provided its ZDBDBObject row has STATUS 1 and its database has STATUS 1 and
 * the given ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBACTIVATEALLQRYTBL_PGSQL {
	public static final String QUERY_NAME = "ZDBActivateAllQryTbl_pgsql";

	public static class ARGS//no i18n
	{
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	};

	/**
	 * Rows that are already true fail the STATUS = false test, so running the statement a second
	 * time updates none of them.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ZDBQueryTable set STATUS=true from ZDBDBObject, ZDBDatabase where ZDBDBObject.ID = ZDBQueryTable.ID and ZDBDBObject.DBID = ZDBDatabase.ID and ZDBDBObject.STATUS = 1 AND ZDBDatabase.STATUS = 1 AND ZDBQueryTable.STATUS = false AND ZDBDatabase.ZSOID = ${ZSOID:LONG}";

	public static final String DUMMY_QUERY = "UPDATE ZDBQueryTable set STATUS=true from ZDBDBObject, ZDBDatabase where ZDBDBObject.ID = ZDBQueryTable.ID and ZDBDBObject.DBID = ZDBDatabase.ID and ZDBDBObject.STATUS = 1 AND ZDBDatabase.STATUS = 1 AND ZDBQueryTable.STATUS = false AND ZDBDatabase.ZSOID = 1";
}
