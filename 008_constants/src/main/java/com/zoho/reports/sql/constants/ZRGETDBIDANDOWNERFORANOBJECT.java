/*
 * Holds constants for a query that, given an object id, returns the id and OWNER_ZUID of the
 * database that holds the object. The object-id test sits in the join condition, which on this
 * inner join filters just as a where clause would. Both results carry the d_ prefix.
 */
package com.zoho.reports.sql.constants;

public class ZRGETDBIDANDOWNERFORANOBJECT {
	public static final String QUERY_NAME = "ZRGetDBIDandOwnerForAnObject";
	public static class ARGS {
		public static final String ID = "ID";
		public static final String ID_TYPE = "LONG";
	}
	public static final String TEMPLATE_QUERY = "SELECT d.ID,d.OWNER_ZUID from ZDBDBObject o join ZDBDatabase d on d.id= o.dbid and o.id = ${ID:LONG}";
	public static final String DUMMY_QUERY = "SELECT d.ID,d.OWNER_ZUID from ZDBDBObject o join ZDBDatabase d on d.id= o.dbid and o.id = 1";
	public static final int d_ID = 0;
	public static final String d_ID_KEY = "d_ID";
	public static final int d_OWNER_ZUID = 1;
	public static final String d_OWNER_ZUID_KEY = "d_OWNER_ZUID";
}
