/*
 * Holds a SQL template reading seven ZAExactOnlineDBInfo columns for one CONNDBINFOID, a
 * literal-filled copy, an index and key per result column, and the argument's name and type.
 */
package com.zoho.reports.sql.constants;

public class ZAEXACTONLINEDBINFO {

	public static final String QUERY_NAME = "ZAExactOnlineDBInfo";
	public static final String TEMPLATE_QUERY = "select EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN from ZAExactOnlineDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select EMAILID,ORGID,DOMAIN,CLIENTID,CLIENTSECRET,WEBHOOKSECRET,REFRESHTOKEN from ZAExactOnlineDBInfo where CONNDBINFOID = 1";

	/**
	 * Each int is the 0-based position of its column in the select list, from EMAILID at 0 to
	 * REFRESHTOKEN at 6. Each _KEY string names the same column, so reordering the select list
	 * means renumbering these.
	 */
	public static final int EMAILID = 0;
	public static final String EMAILID_KEY = "EMAILID";
	public static final int ORGID = 1;
	public static final String ORGID_KEY = "ORGID";
	public static final int DOMAIN = 2;
	public static final String DOMAIN_KEY = "DOMAIN";
	public static final int CLIENTID = 3;
	public static final String CLIENTID_KEY = "CLIENTID";
	public static final int CLIENTSECRET = 4;
	public static final String CLIENTSECRET_KEY = "CLIENTSECRET";
	public static final int WEBHOOKSECRET = 5;
	public static final String WEBHOOKSECRET_KEY = "WEBHOOKSECRET";
	public static final int REFRESHTOKEN = 6;
	public static final String REFRESHTOKEN_KEY = "REFRESHTOKEN";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
