/*
 * Holds the same CopyDatabaseIDSMap upsert as ZDBUPDATECOPYDATABASEIDMAP, written with PostgreSQL
 * ON CONFLICT syntax instead of on duplicate key update.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECOPYDATABASEIDMAP_PGSQL
{
	public static final String QUERY_NAME = "ZDBUpdateCopyDatabaseIDMap_pgsql";
	/**
	 * ON CONFLICT (DBID,TEMPLATEIDS) needs a unique constraint on exactly that column pair, and
	 * EXCLUDED.DESTINATIONIDS refers to the value from the insert row that conflicted.
	 */
	public static final String TEMPLATE_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values ${IDMAP:OBJECT_2D_ARRAY} ON CONFLICT (DBID,TEMPLATEIDS) DO UPDATE SET DESTINATIONIDS=EXCLUDED.DESTINATIONIDS";
	public static final String DUMMY_QUERY = "insert into CopyDatabaseIDSMap(DBID, DESTINATIONIDS, TEMPLATEIDS) values (1,'one'),(2,'two') ON CONFLICT (DBID,TEMPLATEIDS) DO UPDATE SET DESTINATIONIDS=EXCLUDED.DESTINATIONIDS";
	public static class ARGS
	{
		public static final String IDMAP = "IDMAP";
		public static final String IDMAP_TYPE = "OBJECT_2D_ARRAY";
	}
}
