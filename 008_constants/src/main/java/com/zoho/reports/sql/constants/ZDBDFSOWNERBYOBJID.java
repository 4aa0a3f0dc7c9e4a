/*
 * Runs the same ownership test as ZDBDFSOwnerByDBID but starts from an object. ZDBDBObject gives
 * the object's DBID, the join reaches its ZDBDatabase row, and a row comes back only if that
 * database's owner is USER_ZUID. An object without a matching database row yields nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSOWNERBYOBJID {

	public static final String QUERY_NAME = "ZDBDFSOwnerByOBJID";
	public static final String TEMPLATE_QUERY = "select db.OWNER_ZUID from  ZDBDBObject obj  inner join ZDBDatabase db on db.ID=obj.DBID  where db.OWNER_ZUID=${USER_ZUID:LONG} and obj.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select db.OWNER_ZUID from  ZDBDBObject obj  inner join ZDBDatabase db on db.ID=obj.DBID  where db.OWNER_ZUID=1 and obj.ID=1";

	public static final int db_OWNER_ZUID = 000;
	public static final String db_OWNER_ZUID_KEY = "db_OWNER_ZUID";

	public static class ARGS {
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
