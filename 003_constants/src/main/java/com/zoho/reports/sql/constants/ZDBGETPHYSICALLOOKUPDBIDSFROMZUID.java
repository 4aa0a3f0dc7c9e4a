/*
 * Names a query that returns the IDs of STATUS 1 databases in one ZSOID that contain an object
 * with a column whose LOOKUPINFO is 14.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETPHYSICALLOOKUPDBIDSFROMZUID
{
	public static final String QUERY_NAME = "ZDBGetPhysicalLookupDBIDsFromZUID";

	/**
	 * DISTINCT is needed because the joins produce one row per matching column; without it, a
	 * database with two such columns would appear twice.
	 */
	public static final java.lang.String TEMPLATE_QUERY = "select distinct  d.ID from ZDBDatabase d join ZDBDBObject obj on d.ID = obj.DBID join ZDBColumn zc on zc.PARENTVIEWID = obj.ID  where d.ZSOID = ${ZSOID:LONG} and d.STATUS = 1 and zc.LOOKUPINFO = 14";
	public static final java.lang.String DUMMY_QUERY = "select distinct  d.ID from ZDBDatabase d join ZDBDBObject obj on d.ID = obj.DBID join ZDBColumn zc on zc.PARENTVIEWID = obj.ID  where d.ZSOID = 1 and d.STATUS = 1 and zc.LOOKUPINFO = 14";

	public static final int d_ID = 0;

	public static final String d_ID_KEY = "d_ID";


	public static class ARGS
	{
		public static final java.lang.String ZSOID = "ZSOID";
		public static final java.lang.String ZSOID_TYPE = "LONG";

	}

}
