/*
 * Holds the SQL that returns one latest-change time for a database and its objects, read at index
 * 0 under key LENGTHY_COL1.
 */
package com.zoho.reports.sql.constants;

public class ZDBFINDMAXTIMEINDBANDOBJECTS
{
	public static final String QUERY_NAME = "ZDBFindMaxTimeInDBAndObjects";

    public static class ARGS
    {
    	public static final String DBID = "DBID";
    	public static final String DBID_TYPE = "LONG";
    }
	
	/**
	 * Each timestamp passes through COALESCE(...,-1), so a null time counts as -1, and greatest
	 * picks the largest of the nine maxima; for example a database LASTMODIFIEDTIME of 100 and an
	 * object LASTDATAMODTIME of 250, all else null, give 250. The left join keeps the database row
	 * even without matching objects, and the TYPE test lets through 0, 6 or null.
	 */
	public static final String TEMPLATE_QUERY = "select greatest(max(COALESCE(ZDBDatabase.LASTMODIFIEDTIME,-1)),max(COALESCE(ZDBDatabase.LASTCONFIGMODTIME,-1)),max(COALESCE(ZDBDatabase.LASTDDLMODTIME,-1)),max(COALESCE(ZDBDatabase.LASTDATAMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTMODIFIEDTIME,-1)),max(COALESCE(ZDBDBObject.LASTCONFIGMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDDLMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDATAMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDESIGNMODTIME,-1))) from ZDBDatabase left join ZDBDBObject on ZDBDatabase.ID = ZDBDBObject.DBID where ZDBDatabase.ID=${DBID:LONG} and (TYPE=0 or TYPE=6 or TYPE is null)";

	public static final String DUMMY_QUERY = "select greatest(max(COALESCE(ZDBDatabase.LASTMODIFIEDTIME,-1)),max(COALESCE(ZDBDatabase.LASTCONFIGMODTIME,-1)),max(COALESCE(ZDBDatabase.LASTDDLMODTIME,-1)),max(COALESCE(ZDBDatabase.LASTDATAMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTMODIFIEDTIME,-1)),max(COALESCE(ZDBDBObject.LASTCONFIGMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDDLMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDATAMODTIME,-1)),max(COALESCE(ZDBDBObject.LASTDESIGNMODTIME,-1))) from ZDBDatabase left join ZDBDBObject on ZDBDatabase.ID = ZDBDBObject.DBID where ZDBDatabase.ID=1 and (TYPE=0 or TYPE=6 or TYPE is null)";

	public static final int LENGTHY_COL1 = 0;
    public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";

}
