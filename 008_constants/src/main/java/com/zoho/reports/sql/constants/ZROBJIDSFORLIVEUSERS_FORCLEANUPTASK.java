/*
 * Constants for a query that narrows a bound list of object ids to those whose database owner is
 * not marked as a moved user, returning the kept ids at index 0 under the key zo_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZRObjidsForLiveUsers_ForCleanupTask query.
 */
public class ZROBJIDSFORLIVEUSERS_FORCLEANUPTASK 
{
	public static final String QUERY_NAME = "ZRObjidsForLiveUsers_ForCleanupTask";
	
	/**
	 * The left join keeps owners that have no ZDBDeleteUserDataAudit row (USER_ZUID null); an
	 * owner that has such a row passes only when its USERTYPE is not MOVED_USER.
	 */
	public static final String TEMPLATE_QUERY = "SELECT zo.ID FROM ZDBDBObject zo inner join ZDBDatabase zd on zd.ID= zo.DBID left join "
			+ "ZDBDeleteUserDataAudit zua on zd.OWNER_ZUID=zua.USER_ZUID where (zua.USER_ZUID is null OR (zua.USERTYPE not like 'MOVED_USER')) "
			+ "AND zo.ID IN (${OBJIDSTR:NUMBER_ARRAY})";
			
	public static class ARGS 
	{
		public static final String OBJIDSTR="OBJIDSTR";
		public static final String OBJIDSTR_TYPE="NUMBER_ARRAY";
	}
			
	public static final int zo_ID=0;	
	public static final String zo_ID_KEY="zo_ID";	
			
	public static final String DUMMY_QUERY = "SELECT zo.ID FROM ZDBDBObject zo inner join ZDBDatabase zd on zd.ID= zo.DBID left join "
			+ "ZDBDeleteUserDataAudit zua on zd.OWNER_ZUID=zua.USER_ZUID where (zua.USER_ZUID is null OR (zua.USERTYPE not like 'MOVED_USER')) "
			+ "AND zo.ID IN (1,2,3)";
}
