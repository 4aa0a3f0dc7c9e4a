/*
 * Defines a MySQL multi-row upsert of invited users into ZAInvitedUsers, with all rows passed
 * through INVITEDUSERS.
 */
package com.zoho.reports.sql.constants;

public class ADDNONZOHOUSERDETAIL
{
	public static final String QUERY_NAME = "AddNonZohoUserDetail";
	/**
	 * On a duplicate key, values(INVITED_TIME) takes the time from the row being inserted. A
	 * repeat invite therefore refreshes only INVITED_TIME and leaves the other columns as they
	 * were.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZAInvitedUsers(EMAILID, ZSOID, INVITED_TIME) VALUES " +
	"${INVITEDUSERS:OBJECT_2D_ARRAY} on duplicate key update INVITED_TIME = values(INVITED_TIME)";
	public static final String DUMMY_QUERY = "INSERT INTO ZAInvitedUsers(EMAILID, ZSOID, INVITED_TIME) VALUES " +
	"(1,'one'),(2,'two') on duplicate key update INVITED_TIME = values(INVITED_TIME)";
	public static class ARGS
	{
		
		public static final String INVITEDUSERS = "INVITEDUSERS";
		public static final String INVITEDUSERS_TYPE = "OBJECT_2D_ARRAY";
		
	}
}
