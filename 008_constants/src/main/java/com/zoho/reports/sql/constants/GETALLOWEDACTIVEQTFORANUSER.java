package com.zoho.reports.sql.constants;

/**
 * Holds a query that returns ids of active query tables in active databases owned by one user,
 * newest first, capped at a count.
 */
public class GETALLOWEDACTIVEQTFORANUSER {
	public static final String QUERY_NAME = "GetAllowedActiveQTForAnUser";
	/**
	 * Sorting by LASTMODIFIEDTIME descending before LIMIT means COUNT 5 yields the five most
	 * recently modified tables; both the object and its database must have STATUS 1.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zdo.ID FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG} ORDER BY zdo.LASTMODIFIEDTIME DESC LIMIT ${COUNT:LONG}";
	/**
	 * Both LONG placeholders become 1, so the sample query returns at most one row.
	 */
	public static final String DUMMY_QUERY = "SELECT zdo.ID FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.OWNER_ZUID = 1 ORDER BY zdo.LASTMODIFIEDTIME DESC LIMIT 1";
	public static final int zdo_ID =  0;
	public static final String zdo_ID_KEY =  "zdo_ID";
	public static class ARGS {
	public static final String OWNER_ZUID ="OWNER_ZUID";
	public static final String OWNER_ZUID_TYPE ="LONG";
	public static final String COUNT ="COUNT";
	public static final String COUNT_TYPE ="LONG";
	}
}
