/*
 * Defines a grouped query that returns one row per database with STATUS 1 in the given ZSOID and
 * created by one of the listed services. Each row pairs the database ID with a count of its
 * ZDBDBObject rows that have TYPE 6 and STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZRQTCOUNTFORDB {

	public static final String QUERY_NAME = "ZRQtCountForDB";
	/**
	 * The object conditions sit in the LEFT JOIN rather than in WHERE, so a database with no
	 * matching object still appears, with COUNT(zdo.ID) equal to 0. The ZDBQueryTable join
	 * contributes no selected column.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zd.ID, COUNT(zdo.ID) FROM ZDBDatabase zd   LEFT JOIN ZDBDBObject zdo ON zdo.DBID=zd.ID and zdo.TYPE=6 and zdo.STATUS=1  left join ZDBQueryTable zdq ON zdo.ID = zdq.ID AND zdq.STATUS=1  WHERE  zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and zd.STATUS=1 and zd.ZSOID = ${ZSOID:LONG} group by zd.ID";
	public static final String DUMMY_QUERY = "SELECT zd.ID, COUNT(zdo.ID) FROM ZDBDatabase zd   LEFT JOIN ZDBDBObject zdo ON zdo.DBID=zd.ID and zdo.TYPE=6 and zdo.STATUS=1  left join ZDBQueryTable zdq ON zdo.ID = zdq.ID AND zdq.STATUS=1  WHERE  zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and zd.STATUS=1 and zd.ZSOID = 1 group by zd.ID";

	public static final int zd_ID = 0;
	public static final String zd_ID_KEY = "zd_ID";
	public static final int COUNT_zdo_ID = 1;
	public static final String COUNT_zdo_ID_KEY = "COUNT_zdo_ID";

	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
}
