/*
 * Holds the named update that stamps LASTDATAMODTIME on each ZDBDatabase owning one of the given
 * objects, found by matching ZDBDBObject.DBID to ZDBDatabase.ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEZDBDATABASEDATAMOD{
	public static final String QUERY_NAME = "UpdateZDBDatabaseDataMod";
	/**
	 * Several listed objects in the same database still update that database once. For example,
	 * ids 1, 2 and 3 all under DBID 9 touch only one row.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTDATAMODTIME=${MODTIME:LONG} From ZDBDBObject where ZDBDBObject.ID in (${OBJID:NUMBER_ARRAY}) and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTDATAMODTIME=1 From ZDBDBObject where ZDBDBObject.ID in (1,2,3) and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
