/*
 * Holds an update of SECONDARY_URL and APIKEY on the APMDBInfo row for one CONNDBINFOID. The
 * SECONDARY_SERVER argument fills SECONDARY_URL and ENCRYPTED_APIKEY fills APIKEY, so argument
 * names differ from column names.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAPMCREDENTIALS
{
	public static final String QUERY_NAME = "UpdateAPMCredentials";
	
	/**
	 * Both STRING values are quoted in the SQL, while the LONG key is not.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE APMDBInfo SET SECONDARY_URL='${SECONDARY_SERVER:STRING}',APIKEY='${ENCRYPTED_APIKEY:STRING}' WHERE CONNDBINFOID=${CONNDBINFOID:LONG}";
	
	public static final String DUMMY_QUERY = "UPDATE APMDBInfo SET SECONDARY_URL='STRING_SECONDARY_SERVER',APIKEY='STRING_ENCRYPTED_APIKEY' WHERE CONNDBINFOID=1"; 
	
	public static class ARGS
	{
		public static final String SECONDARY_SERVER = "SECONDARY_SERVER";
		public static final String SECONDARY_SERVER_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String ENCRYPTED_APIKEY = "ENCRYPTED_APIKEY";
		public static final String ENCRYPTED_APIKEY_TYPE = "STRING";
	}; 
	
};
