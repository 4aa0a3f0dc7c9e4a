/*
 * Describes a query that lists the distinct users who shared active objects of one database with a
 * user, matched either by ZUID or by any of a set of email ids. Rows whose sharer equals a given
 * id are left out.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDBYUSERNAMESFORDB
{
	public static final String QUERY_NAME = "ZDBGetSharedByUserNamesForDB";

	public static final String DUMMY_QUERY  = "select distinct(zvp.SHAREDBY) from ZDBViewPermission zvp inner join ZDBDBObject zobj "
			+ "on zvp.OBJID=zobj.ID where zobj.DBID=1 AND (zvp.SHAREDTO = 1 OR zvp.EMAILID IN ('1','2','3')) AND zvp.SHAREDBY != 1 AND zobj.STATUS=1";

	/**
	 * EMAILIDS is a SINGLEQUOTED_OBJECT_ARRAY written inside IN ( ) with no surrounding quotes,
	 * unlike STRING placeholders; the sample shows it as '1','2','3'.
	 */
	public static final String TEMPLATE_QUERY  = "select distinct(zvp.SHAREDBY) from ZDBViewPermission zvp inner join ZDBDBObject zobj "
			+ "on zvp.OBJID=zobj.ID where zobj.DBID=${DBID:LONG} AND (zvp.SHAREDTO = ${ZUID:LONG} OR zvp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})) "
			+ "AND zvp.SHAREDBY != ${CREATED_BY_SELF:LONG} AND zobj.STATUS=1";

	/**
	 * The select expression distinct(zvp.SHAREDBY) yields the key zvp_SHAREDBY.
	 */
	public static final int zvp_SHAREDBY = 0;
	public static final String zvp_SHAREDBY_KEY = "zvp_SHAREDBY";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String EMAILIDS = "EMAILIDS";
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
		public static final String CREATED_BY_SELF = "CREATED_BY_SELF";
		public static final String CREATED_BY_SELF_TYPE = "LONG";

	}

}
