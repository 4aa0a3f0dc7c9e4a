/*
 * Names the SQL that reads USERNAME, ENCRYPTED_REFRESHTOKEN and HUBID from HubSpotConnDBInfo for
 * one CONNDBINFOID. The columns sit at positions 0 to 2 in select order, and CONNDBINFOID is the
 * one LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETHUBSPOTDBDETAILS
{
	public static final String USERNAME_KEY = "USERNAME";
	
	public static final int USERNAME = 0;
	
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";
	
	public static final int ENCRYPTED_REFRESHTOKEN = 1;
	
	public static final String HUBID_KEY = "HUBID";
	
	public static final int HUBID = 2;
	
	public static final String QUERY_NAME = "ZDBGetHubSpotDBDetails";
	
	/**
	 * The column is returned as stored, under the ENCRYPTED_REFRESHTOKEN label; the query itself
	 * does no decryption.
	 */
	public static final String TEMPLATE_QUERY = "SELECT USERNAME,       ENCRYPTED_REFRESHTOKEN,       HUBID FROM HubSpotConnDBInfo WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "SELECT USERNAME,       ENCRYPTED_REFRESHTOKEN,       HUBID FROM HubSpotConnDBInfo WHERE CONNDBINFOID = 1";
	
	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
