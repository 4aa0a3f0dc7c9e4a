/*
 * PostgreSQL form of the invited-user upsert, taking the same INVITEDUSERS rows under a name
 * ending in _pgsql.
 */
package com.zoho.reports.sql.constants;

public class ADDNONZOHOUSERDETAIL_PGSQL
{
	public static final String QUERY_NAME = "AddNonZohoUserDetail_pgsql";
	/**
	 * A row whose EMAILID and ZSOID pair already exists gets its INVITED_TIME replaced by
	 * EXCLUDED.INVITED_TIME, the value that row proposed. PostgreSQL needs a unique constraint on
	 * that pair, and it raises an error if one batch holds the same pair twice.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAInvitedUsers(EMAILID, ZSOID, INVITED_TIME) VALUES " +
	"${INVITEDUSERS:OBJECT_2D_ARRAY} ON CONFLICT (EMAILID,ZSOID) DO UPDATE SET INVITED_TIME = EXCLUDED.INVITED_TIME";
	public static final String DUMMY_QUERY = "INSERT INTO ZAInvitedUsers(EMAILID, ZSOID, INVITED_TIME) VALUES " +
	"(1,'one'),(2,'two') ON CONFLICT (EMAILID,ZSOID) DO UPDATE SET INVITED_TIME = EXCLUDED.INVITED_TIME";
	public static class ARGS
	{
		
		public static final String INVITEDUSERS = "INVITEDUSERS";
		public static final String INVITEDUSERS_TYPE = "OBJECT_2D_ARRAY";
		
	}
}
