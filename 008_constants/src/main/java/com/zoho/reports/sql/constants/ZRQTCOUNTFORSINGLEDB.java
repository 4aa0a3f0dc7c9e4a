/*
 * Returns one row holding the number of TYPE 6, STATUS 1 objects in database DBID that also have a
 * ZDBQueryTable row with STATUS true. Objects count only if that database's CREATEDBYSERVICE is in
 * CREATEDSERVICE.
 */
package com.zoho.reports.sql.constants;

public class ZRQTCOUNTFORSINGLEDB {
	public static final String QUERY_NAME = "ZRQtCountForSingleDB";
	/**
	 * All joins are inner and there is no GROUP BY, so the result is always a single row. A
	 * database with no matching objects, or one outside the service list, gives 0.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COUNT(zdo.ID) FROM ZDBDBObject zdo INNER JOIN "
			+ "ZDBDatabase zd ON zdo.DBID=zd.ID "
			+ " inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID "
			+ "WHERE zdo.TYPE=6 AND zdo.STATUS=1 "
			+ "AND zdq.STATUS=true AND   zd.ID=${DBID:LONG} AND "
			+ "zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "SELECT COUNT(zdo.ID) FROM ZDBDBObject zdo INNER JOIN "
			+ "ZDBDatabase zd ON zdo.DBID=zd.ID "
			+ " inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID "
			+ "WHERE zdo.TYPE=6 AND zdo.STATUS=1 "
			+ "AND zdq.STATUS=true AND   zd.ID=1 AND "
			+ "zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
	
	public static final int COUNT_zdo_ID = 0;
	public static final String COUNT_zdo_ID_KEY = "COUNT_zdo_ID";
	
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";		
	}
	
}
