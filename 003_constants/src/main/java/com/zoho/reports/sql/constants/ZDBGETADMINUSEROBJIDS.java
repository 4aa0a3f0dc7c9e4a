/*
 * Holds the query that returns the ids of ZDBDBObject rows with STATUS = 1 owned by any of several
 * users, limited to ZDBDatabase rows with STATUS = 1 in one ZSOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETADMINUSEROBJIDS
{
	public static final String QUERY_NAME = "ZDBGetAdminUserObjIds";

	public static class ARGS
	{
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE  = "NUMBER_ARRAY";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE  = "LONG";
	}
	/**
	 * There are two placeholders: ZUIDS expands into the IN list, and ZSOID binds a single long.
	 * Both the object and its database must have STATUS = 1.
	 */
	public static final String TEMPLATE_QUERY = "select zdo.ID from ZDBDBObject zdo inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 and zdb.STATUS = 1 AND zdo.OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) AND zdb.ZSOID = ${ZSOID:LONG}"; 
	public static final String DUMMY_QUERY = "select zdo.ID from ZDBDBObject zdo inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 and zdb.STATUS = 1 AND zdo.OWNER_ZUID IN (1,2,3) AND zdb.ZSOID = 1";

	/**
	 * The only column, zdo.ID, is at position 0 and is keyed by its alias and column name.
	 */
	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";
}
