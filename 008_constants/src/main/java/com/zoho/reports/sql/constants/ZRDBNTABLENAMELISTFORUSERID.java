/*
 * Names a query that lists the tables of one owner's databases, limited to databases created by
 * any of the given services, along with the index of each result column. CREATEDSERVICE is an
 * OBJECT_ARRAY expanded into the IN list.
 */
package com.zoho.reports.sql.constants;

public class ZRDBNTABLENAMELISTFORUSERID {
	
	public static class ARGS
	{
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
		
	}

	public static final String QUERY_NAME = "ZRDBNTableNameListForUserID";
    /**
     * The joins run from TableDetails through ZDBTable and ZDBDBObject to ZDBDatabase. The tests
     * zdo.TYPE=0 and the two STATUS=1 checks keep only objects and databases that pass those
     * flags. The third column is td.TABLE_NAME aliased as ROW_CNT, which is why its index constant
     * carries that name.
     */
    public static final String TEMPLATE_QUERY = "SELECT zd.ID,TABLE_ID,td.TABLE_NAME ROW_CNT FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.OWNER_ZUID = ${USER_ZUID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
    public static final String DUMMY_QUERY = "SELECT zd.ID,TABLE_ID,td.TABLE_NAME ROW_CNT FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.OWNER_ZUID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

	/**
	 * Index 0 is the database ID, index 1 is the table ID and index 2 is the table name.
	 */
	public static final int zd_ID = 0;
	public static final String zd_ID_KEY = "zd_ID";
	public static final int TABLE_ID = 1;
	public static final String TABLE_ID_KEY = "TABLE_ID";
	public static final int ROW_CNT = 2;
	public static final String ROW_CNT_KEY = "ROW_CNT";

}
