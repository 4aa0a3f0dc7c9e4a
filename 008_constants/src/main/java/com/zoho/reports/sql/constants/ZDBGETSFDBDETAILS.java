/*
 * Describes a query that reads the user name, encrypted refresh token, instance URL and org id
 * stored in SFConnDBInfo for one connector database info id.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSFDBDETAILS
{
	public static final String QUERY_NAME = "ZDBGetSFDBDetails";

	public static final String DUMMY_QUERY  = "select USERNAME,ENCRYPTED_REFRESHTOKEN,INSTANCEURL,SFORGID from SFConnDBInfo where CONNDBINFOID = 1";

	public static final String TEMPLATE_QUERY  = "select USERNAME,ENCRYPTED_REFRESHTOKEN,INSTANCEURL,SFORGID from SFConnDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	/**
	 * Positions 0 to 3 follow the select list. Each _KEY string repeats its column name, since no
	 * alias prefix appears.
	 */
	public static final int USERNAME = 0;
	public static final String USERNAME_KEY = "USERNAME";
	public static final int ENCRYPTED_REFRESHTOKEN = 1;
	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";
	public static final int INSTANCEURL = 2;
	public static final String INSTANCEURL_KEY = "INSTANCEURL";
	public static final int SFORGID = 3;
	public static final String SFORGID_KEY = "SFORGID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";

	}

}
