/*
 * Gives the unaliased form of the HubSpotConnDBInfo update, named with the _pgsql suffix, which
 * sets USERNAME, HUBID and ENCRYPTED_REFRESHTOKEN for one CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDHUBSPOTDBINFO_PGSQL{
	public static final String QUERY_NAME = "ZDBUpdHubSpotDBInfo_pgsql";
	/**
	 * Column names are written bare rather than as hs.COLUMN. The ARGS entries and their types
	 * match the aliased variant exactly, so either template can be filled from the same four
	 * values.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE HubSpotConnDBInfo"  + 
	" SET USERNAME='${USERNAME:STRING}',    HUBID = '${HUBID:STRING}',    ENCRYPTED_REFRESHTOKEN='${ENCRYPTED_REFRESHTOKEN:STRING}'" + 
	"WHERE CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "UPDATE HubSpotConnDBInfo"  + 
	" SET USERNAME='STRING_USERNAME',    HUBID = 'STRING_HUBID',    ENCRYPTED_REFRESHTOKEN='STRING_ENCRYPTED_REFRESHTOKEN'" + 
	"WHERE CONNDBINFOID = 1";

	public static class ARGS{
		public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN";
		public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING";
		
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String USERNAME = "USERNAME";
		public static final String USERNAME_TYPE = "STRING";
		
		public static final String HUBID = "HUBID";
		public static final String HUBID_TYPE = "STRING";
	}

}
