/*
 * Holds a fixed query, with empty ARGS, listing ZDBUserPlan user ZUIDs that have no
 * ZDBDeleteUserDataAudit row, found by left joining and keeping rows whose joined side is null.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAllUsersInSchemaQry
 */


public class ZDBALLUSERSINSCHEMAQRY
{
	public static final String QUERY_NAME = "ZDBAllUsersInSchemaQry";
		
	/**
	 * Users listed in ZRInactiveUsers are still returned here.
	 */
	public static final String TEMPLATE_QUERY = "Select zup.USER_ZUID from ZDBUserPlan zup Left Join ZDBDeleteUserDataAudit zdua on zup.USER_ZUID = zdua.USER_ZUID where zdua.USER_ZUID is null";

	public static final String DUMMY_QUERY = "Select zup.USER_ZUID from ZDBUserPlan zup Left Join ZDBDeleteUserDataAudit zdua on zup.USER_ZUID = zdua.USER_ZUID where zdua.USER_ZUID is null";

	public static final int zup_USER_ZUID = 0;

	public static final String zup_USER_ZUID_KEY = "zup_USER_ZUID";

	public static class ARGS{
				
		
	}
}
