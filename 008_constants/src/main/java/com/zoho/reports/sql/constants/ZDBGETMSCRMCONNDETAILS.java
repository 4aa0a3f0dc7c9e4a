/*
 * Describes a query that reads, for one CONNDBINFOID, the org id, encrypted refresh token,
 * instance URL and user name stored in MSCRMConnDBInfo.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMSCRMCONNDETAILS
{
	public static final String QUERY_NAME = "ZDBGetMSCRMConnDetails";
	/**
	 * The pieces are joined with + into one string, so the spaces inside each piece are what keep
	 * the keywords apart. Dropping one would run words together, for example USERNAMEfrom.
	 */
	public static final String TEMPLATE_QUERY = "select "+
														 " MSCRMORGID,"+
														 " ENCRYPTED_REFRESHTOKEN,"+
														 " INSTANCEURL,"+
														 " USERNAME "+
														 "from "+
														 " MSCRMConnDBInfo "+
														 "where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select "+
														 " MSCRMORGID,"+
														 " ENCRYPTED_REFRESHTOKEN,"+
														 " INSTANCEURL,"+
														 " USERNAME "+
														 "from "+
														 " MSCRMConnDBInfo "+
														 "where CONNDBINFOID = 1";
	/**
	 * The selected columns carry no table alias, so each key equals the bare column name, and the
	 * indexes 0 to 3 follow the select order.
	 */
	public static final int MSCRMORGID = 0;
	public static final String MSCRMORGID_KEY = "MSCRMORGID";
	public static final int ENCRYPTED_REFRESHTOKEN = 1;
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";
	public static final int INSTANCEURL = 2;
	public static final String INSTANCEURL_KEY = "INSTANCEURL";
	public static final int USERNAME = 3;
	public static final String USERNAME_KEY = "USERNAME";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
