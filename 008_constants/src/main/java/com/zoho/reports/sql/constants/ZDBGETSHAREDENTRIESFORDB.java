/*
 * Describes a query that returns the sharer, object id and recipient of view permissions on active
 * objects of one database. Sharers found in a given list of owner ids are left out.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDENTRIESFORDB
{
	public static final String QUERY_NAME = "ZDBGetSharedEntriesForDB";

	public static final String DUMMY_QUERY  = "select distinct(zvp.SHAREDBY),zvp.OBJID,zvp.SHAREDTO from ZDBViewPermission zvp inner join ZDBDBObject zobj "
			+ "on zvp.OBJID=zobj.ID where SHAREDBY NOT IN (1,2,3) AND zobj.DBID=1 AND zobj.STATUS=1";

	/**
	 * OWNER_ZUIDS fills NOT IN ( ) as a NUMBER_ARRAY, which the sample shows as 1,2,3.
	 */
	public static final String TEMPLATE_QUERY  = "select distinct(zvp.SHAREDBY),zvp.OBJID,zvp.SHAREDTO from ZDBViewPermission zvp inner join ZDBDBObject zobj "
			+ "on zvp.OBJID=zobj.ID where SHAREDBY NOT IN (${OWNER_ZUIDS:NUMBER_ARRAY}) AND zobj.DBID=${DBID:LONG} AND zobj.STATUS=1";

	/**
	 * distinct( ) wraps only the first column's text, and the three indexes follow the select
	 * list.
	 */
	public static final int zvp_SHAREDBY = 0;
	public static final String zvp_SHAREDBY_KEY = "zvp_SHAREDBY";
	public static final int zvp_OBJID = 1;
	public static final String zvp_OBJID_KEY = "zvp_OBJID";
	public static final int zvp_SHAREDTO = 2;
	public static final String zvp_SHAREDTO_KEY = "zvp_SHAREDTO";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String OWNER_ZUIDS = "OWNER_ZUIDS";
		public static final String OWNER_ZUIDS_TYPE = "NUMBER_ARRAY";

	}

}
