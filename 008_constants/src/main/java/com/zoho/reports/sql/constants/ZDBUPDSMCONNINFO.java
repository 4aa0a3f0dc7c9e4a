/*
 * Holds one named SQL update that replaces the email id and the encrypted access token of one
 * connection row in a single statement, keyed by CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSMCONNINFO { 
	public static final String QUERY_NAME = "ZDBUpdSMConnInfo";
	/**
	 * The two STRING markers sit inside single quotes and the LONG id does not. In the filled form
	 * each STRING becomes STRING_ followed by its name, and the LONG becomes 1.
	 */
	public static final String TEMPLATE_QUERY = "update ZRSurveyMonkeyConnInfo set EMAILID = '${EMAILID:STRING}',ENCRYPTED_ACCESSTOKEN='${ENCRYPTED_ACCESSTOKEN:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ZRSurveyMonkeyConnInfo set EMAILID = 'STRING_EMAILID',ENCRYPTED_ACCESSTOKEN='STRING_ENCRYPTED_ACCESSTOKEN' where CONNDBINFOID = 1";
	
	/**
	 * ARGS pairs each marker name with the type written after its colon in the template.
	 */
	public static class ARGS {
		public static final String ENCRYPTED_ACCESSTOKEN = "ENCRYPTED_ACCESSTOKEN";
		public static final String ENCRYPTED_ACCESSTOKEN_TYPE = "STRING";
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String EMAILID = "EMAILID";
		public static final String EMAILID_TYPE = "STRING";
	}
}
