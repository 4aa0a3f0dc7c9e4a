/*
 * Constants for a PostgreSQL query listing, at index 0, the ZUID of every user in an ORG-type
 * account whose USER_ROLE equals the bound value.
 */
package com.zoho.reports.sql.constants;

/**
 * This class maps ZROPAllORGAdminZuid_pgsql query.
 */
public class ZROPALLORGADMINZUID_PGSQL 
{
	public static final String QUERY_NAME = "ZROPAllORGAdminZuid_pgsql";
	
	/**
	 * The inner join drops users with no matching ACCOUNT_AUTO_ID in IAMACCOUNT.
	 */
	public static final String TEMPLATE_QUERY = "select ZUID from IAMUSER inner join IAMACCOUNT on "
			+ "IAMUSER.ACCOUNT_AUTO_ID = IAMACCOUNT.ACCOUNT_AUTO_ID where IAMACCOUNT.ACCOUNT_TYPE='ORG' "
			+ "and USER_ROLE='${USER_ROLE:LONG}'";
			
	public static class ARGS 
	{
		public static final String USER_ROLE="USER_ROLE";
		public static final String USER_ROLE_TYPE="LONG";
	}
			
	public static final int ZUID=0;	
	public static final String ZUID_KEY="ZUID";	
			
	public static final String DUMMY_QUERY = "select ZUID from IAMUSER inner join IAMACCOUNT on "
			+ "IAMUSER.ACCOUNT_AUTO_ID = IAMACCOUNT.ACCOUNT_AUTO_ID where IAMACCOUNT.ACCOUNT_TYPE='ORG' "
			+ "and USER_ROLE='1'";
}
