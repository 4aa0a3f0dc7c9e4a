/*
 * Describes a query that returns which of the given database ids have at least one active object
 * shared with a user. The group by yields one row per database.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSHAREDGRPINFOFORDBS
{
	public static final String QUERY_NAME = "ZDBGetSharedGrpInfoForDBS";

	public static final String DUMMY_QUERY  = "select dbobj.DBID from ZDBViewPermission zvp inner join ZDBDBObject dbobj on dbobj.ID=zvp.OBJID and dbobj.STATUS=1 "
			+ "where zvp.SHAREDTO=1 and DBID IN (1,2,3) group by dbobj.DBID";

	public static final String TEMPLATE_QUERY  = "select dbobj.DBID from ZDBViewPermission zvp inner join ZDBDBObject dbobj on dbobj.ID=zvp.OBJID and dbobj.STATUS=1 "
			+ "where zvp.SHAREDTO=${ZUID:LONG} and DBID IN (${DBIDS:NUMBER_ARRAY}) group by dbobj.DBID";

	/**
	 * The key dbobj_DBID joins the alias and the column name with an underscore.
	 */
	public static final int dbobj_DBID = 0;
	public static final String dbobj_DBID_KEY = "dbobj_DBID";

	public static class ARGS
	{
		public static final String DBIDS = "DBIDS";
		public static final String DBIDS_TYPE = "NUMBER_ARRAY";
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";

	}

}
