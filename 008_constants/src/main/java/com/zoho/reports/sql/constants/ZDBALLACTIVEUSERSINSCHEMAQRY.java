/*
 * Holds a fixed query with no parameters, so ARGS is empty, that lists ZDBUserPlan user ZUIDs
 * having neither a ZDBDeleteUserDataAudit row nor a ZRInactiveUsers row.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAllActiveUsersInSchemaQry
 */


public class ZDBALLACTIVEUSERSINSCHEMAQRY
{
	public static final String QUERY_NAME = "ZDBAllActiveUsersInSchemaQry";
		
	/**
	 * Both left joins act as anti-joins: the IS NULL tests keep a user only when neither joined
	 * table has a matching row.
	 */
	public static final String TEMPLATE_QUERY = "select zup.USER_ZUID from ZDBUserPlan zup Left Join ZDBDeleteUserDataAudit zdua on zup.USER_ZUID = zdua.USER_ZUID left join ZRInactiveUsers zriu on zup.USER_ZUID=zriu.USER_ZUID where zdua.USER_ZUID is null and zriu.USER_ZUID is null";

	public static final String DUMMY_QUERY = "select zup.USER_ZUID from ZDBUserPlan zup Left Join ZDBDeleteUserDataAudit zdua on zup.USER_ZUID = zdua.USER_ZUID left join ZRInactiveUsers zriu on zup.USER_ZUID=zriu.USER_ZUID where zdua.USER_ZUID is null and zriu.USER_ZUID is null";

	public static final int zup_USER_ZUID = 0;

	public static final String zup_USER_ZUID_KEY = "zup_USER_ZUID";

	public static class ARGS{
				
		
	}
}
