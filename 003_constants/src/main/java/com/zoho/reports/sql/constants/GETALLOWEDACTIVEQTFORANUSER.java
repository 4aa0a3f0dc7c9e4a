package com.zoho.reports.sql.constants;

/**
 * The inner join with ZDBQueryTable drops objects that have no query table row with the same ID.
 * Both the object and its database must have STATUS 1.
 */
public class GETALLOWEDACTIVEQTFORANUSER {
	
	public static final String QUERY_NAME = "GetAllowedActiveQTForAnUser";
	/*
	 *SELECT zdo.ID FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG} ORDER BY zdo.LASTMODIFIEDTIME DESC LIMIT ${COUNT:LONG}
	 */
	public final static String TEMPLATE_QUERY = "SELECT zdo.ID FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = ${ZSOID:LONG} ORDER BY zdo.LASTMODIFIEDTIME DESC LIMIT ${COUNT:LONG}";
	
	public final static String DUMMY_QUERY = "SELECT zdo.ID FROM ZDBDBObject zdo inner join ZDBQueryTable zdq ON zdo.ID = zdq.ID inner join ZDBDatabase zdb ON zdo.DBID = zdb.ID where zdo.STATUS = 1 AND zdb.STATUS = 1 AND zdb.ZSOID = 1 ORDER BY zdo.LASTMODIFIEDTIME DESC LIMIT 1";
	
	/**
	 * COUNT is placed into LIMIT after the ORDER BY. Rows come newest LASTMODIFIEDTIME first, and
	 * there are at most COUNT of them.
	 */
	public static class ARGS {
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
		
		public static final String COUNT = "COUNT";
		public static final String COUNT_TYPE = "LONG";
		
	}

	public static final int zdo_ID = 0;
	public static final String zdo_ID_KEY = "zdo_ID";
}
