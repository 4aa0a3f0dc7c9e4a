/*
 * Holds a MySQL-style upsert into CopyDatabaseIDSMap: rows come from an OBJECT_2D_ARRAY argument,
 * and a row whose key already exists has only DESTINATIONIDS replaced.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOPYDATABASEIDMAP
{
	public static final String QUERY_NAME = "ZDBUpdateCopyDatabaseIDMap";
	/**
	 * Each inner row of IDMAP renders as one parenthesised tuple, and its values must follow the
	 * DBID, DESTINATIONIDS, TEMPLATEIDS order.
	 */
	public static final String TEMPLATE_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values ${IDMAP:OBJECT_2D_ARRAY} on duplicate key update DESTINATIONIDS=values(DESTINATIONIDS)";
	public static final String DUMMY_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values (1,'one'),(2,'two') on duplicate key update DESTINATIONIDS=values(DESTINATIONIDS)";
	public static class ARGS
	{
		public static final String IDMAP = "IDMAP";
		public static final String IDMAP_TYPE = "OBJECT_2D_ARRAY";
	}
}
