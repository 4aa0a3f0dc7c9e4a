/*
 * Holds a query that lists table names and their object IDs across every database owned by
 * OWNER_ZUID and created by one of the given services. It keeps only objects of TYPE 0 that are
 * not flagged EXCLUDERESOURCE. Its two markers and two result positions are defined below.
 */
package com.zoho.reports.sql.constants;

public class ZDBTABLENAMELISTFORUSERID 
{
	public static final String QUERY_NAME = "ZDBTableNameListForUserID";

	/**
	 * Both the object and its database must have STATUS 1. CREATEDSERVICE is an OBJECT_ARRAY
	 * marker inside IN (...); in DUMMY_QUERY it appears as three quoted values.
	 */
	public static final String TEMPLATE_QUERY = "SELECT td.TABLE_NAME, zt.OBJID FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.EXCLUDERESOURCE!=true AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.OWNER_ZUID = ${OWNER_ZUID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";

	public static final String DUMMY_QUERY = "SELECT td.TABLE_NAME, zt.OBJID FROM TableDetails td INNER JOIN ZDBTable zt ON td.TABLE_ID=zt.ID INNER JOIN ZDBDBObject zdo ON zt.OBJID=zdo.ID INNER JOIN ZDBDatabase zd ON zdo.DBID=zd.ID WHERE zdo.TYPE=0 AND zdo.EXCLUDERESOURCE!=true AND zdo.STATUS=1 AND zd.STATUS=1 AND zd.OWNER_ZUID = 1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";

	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	/**
	 * Position 1 carries the object ID, so a caller can match each returned name back to its
	 * object.
	 */
	public static final int zt_OBJID = 1;
	public static final String zt_OBJID_KEY = "zt_OBJID";

}
