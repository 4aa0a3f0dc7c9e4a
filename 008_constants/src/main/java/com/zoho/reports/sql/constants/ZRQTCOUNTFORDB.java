/*
 * For each STATUS 1 database owned by OWNER_ZUID and created by one of the CREATEDSERVICE values,
 * counts its objects with TYPE 6 and STATUS 1. The result is one row per database: its id and the
 * count.
 */
package com.zoho.reports.sql.constants;

public class ZRQTCOUNTFORDB {
	public static final String QUERY_NAME = "ZRQtCountForDB";
	/**
	 * The object filters sit in the LEFT JOIN's ON clause and COUNT skips NULL ids, so a database
	 * with no matching objects still appears with count 0 instead of dropping out. A database with
	 * three matches yields count 3.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zd.ID, COUNT(zdo.ID) FROM ZDBDatabase zd "
			+ "  LEFT JOIN ZDBDBObject zdo ON zdo.DBID=zd.ID and zdo.TYPE=6 and zdo.STATUS=1 "
			+ " left join ZDBQueryTable zdq ON zdo.ID = zdq.ID AND zdq.STATUS=1 "
			+ " WHERE " + " zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and zd.STATUS=1 and zd.OWNER_ZUID = ${OWNER_ZUID:LONG} group by zd.ID";
	public static final String DUMMY_QUERY = "SELECT zd.ID, COUNT(zdo.ID) FROM ZDBDatabase zd "
			+ "  LEFT JOIN ZDBDBObject zdo ON zdo.DBID=zd.ID and zdo.TYPE=6 and zdo.STATUS=1 "
			+ " left join ZDBQueryTable zdq ON zdo.ID = zdq.ID AND zdq.STATUS=1 "
			+ " WHERE " + " zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and zd.STATUS=1 and zd.OWNER_ZUID = 1 group by zd.ID";
	
	/**
	 * Column positions follow the select list: database id first, count second.
	 */
	public static final int zd_ID = 0;
	public static final String zd_ID_KEY = "zd_ID";
	public static final int COUNT_zdo_ID = 1;
	public static final String COUNT_zdo_ID_KEY = "COUNT_zdo_ID";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		/**
		 * Each array element becomes one entry of the IN list on CREATEDBYSERVICE.
		 */
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";		
	}
	
}
