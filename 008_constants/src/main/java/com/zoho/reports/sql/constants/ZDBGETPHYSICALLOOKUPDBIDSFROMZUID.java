/*
 * Names the query that returns each database ID once for databases owned by the given ZUID that
 * have status 1 and at least one object column whose LOOKUPINFO is 14. DISTINCT collapses a
 * database with many such columns to one row.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPHYSICALLOOKUPDBIDSFROMZUID
{
	public static final String QUERY_NAME = "ZDBGetPhysicalLookupDBIDsFromZUID";

	public static final String TEMPLATE_QUERY = "select distinct  d.ID from ZDBDatabase d "
			+ "join ZDBDBObject obj on d.ID = obj.DBID "
			+ "join ZDBColumn zc on zc.PARENTVIEWID = obj.ID "
			+ " where d.OWNER_ZUID = ${ZUID:LONG} and d.STATUS = 1 and zc.LOOKUPINFO = 14";

	public static final String DUMMY_QUERY = "select distinct  d.ID from ZDBDatabase d "
			+ "join ZDBDBObject obj on d.ID = obj.DBID "
			+ "join ZDBColumn zc on zc.PARENTVIEWID = obj.ID "
			+ " where d.OWNER_ZUID = 1 and d.STATUS = 1 and zc.LOOKUPINFO = 14";

	public static final int d_ID = 0;
	public static final String d_ID_KEY = "d_ID";

	public static class ARGS
	{
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
