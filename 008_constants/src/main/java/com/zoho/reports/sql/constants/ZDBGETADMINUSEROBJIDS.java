/*
 * Holds one query that lists ZDBDBObject ids whose STATUS is 1 and whose owner is any of a given
 * set of user ids, limited to databases whose STATUS is 1 and whose owner is one given id. Callers
 * bind both ARGS names and read the single result column by position 0 or key zdo_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * USAGE
 * ZDBConnection con = new ZDBConnection();
 * query = con.getQuery(ZDBGETADMINUSEROBJIDS.QUERY_NAME);
 * query.setNumberArray(ZDBGETADMINUSEROBJIDS.ARGS.ZUIDS, new long[]{1});
 * query.setLong(ZDBGETADMINUSEROBJIDS.ARGS.OWNER_ZUID, 1);
 * ResultSet result = con.executeQuery(query);
 * while(result.next()){
 * long zdo_ID = result.getLong(ZDBGETADMINUSEROBJIDS.zdo_ID);
 * long zdo_ID = result.getLong(ZDBGETADMINUSEROBJIDS.zdo_ID_KEY);
 * }
 */
public class ZDBGETADMINUSEROBJIDS{

	public static final String QUERY_NAME = "ZDBGetAdminUserObjIds";
	/**
	 * The ZUIDS placeholder sits inside IN ( ), which DUMMY_QUERY fills with the sample list
	 * 1,2,3. OWNER_ZUID is compared with the database's owner, not the object's.
	 */
	public static final String TEMPLATE_QUERY = "select zdo.ID from ZDBDBObject zdo inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 and zdb.STATUS = 1 AND zdo.OWNER_ZUID IN (${ZUIDS:NUMBER_ARRAY}) AND zdb.OWNER_ZUID = ${OWNER_ZUID:LONG}";
	public static final String DUMMY_QUERY = "select zdo.ID from ZDBDBObject zdo inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 and zdb.STATUS = 1 AND zdo.OWNER_ZUID IN (1,2,3) AND zdb.OWNER_ZUID = 1";

	public static class ARGS {
		public static final String ZUIDS = "ZUIDS";
		public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
	}
	
	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";
}
