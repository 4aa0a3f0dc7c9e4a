/*
 * Names a SQL probe returning at most one object id from a database whose object is public or
 * shared with the user, either by ZUID or by a listed email. No row means neither holds.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETIFDBSHARED
{
	public static final String dbObj_ID_KEY = "dbObj_ID";
	
	public static final int dbObj_ID = 0;
	
	public static final String QUERY_NAME = "ZDBGetIfDBShared";
	
	/**
	 * Because this is a left join with the user match in ON, PUBLICPERMLEVEL=1 objects pass
	 * without a grant, and zvp.EMAILID is non-null only for a matched grant.
	 */
	public static final String TEMPLATE_QUERY = "select dbObj.ID from ZDBDBObject dbObj  left join ZDBViewPermission zvp  on zvp.OBJID=dbObj.ID and (zvp.SHAREDTO = ${ZUID:LONG} OR zvp.EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY})) where dbObj.DBID=${DBID:LONG}  and (PUBLICPERMLEVEL=1 or zvp.EMAILID is not null)  limit 1";
	
	public static final String DUMMY_QUERY = "select dbObj.ID from ZDBDBObject dbObj  left join ZDBViewPermission zvp  on zvp.OBJID=dbObj.ID and (zvp.SHAREDTO = 1 OR zvp.EMAILID IN ('1','2','3')) where dbObj.DBID=1  and (PUBLICPERMLEVEL=1 or zvp.EMAILID is not null)  limit 1";
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";
		
		public static final String EMAILIDS = "EMAILIDS";
		
		public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
		
		public static final String ZUID = "ZUID";
		
		public static final String ZUID_TYPE = "LONG";
	}
}
