/*
 * Holds one named SQL read that returns, for a single connection row chosen by CONNDBINFOID, its
 * company id, encrypted access and refresh tokens, token creation time and disconnected flag. The
 * ${CONNDBINFOID:LONG} placeholder in TEMPLATE_QUERY has the same name and type as the pair in
 * ARGS.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQBCONNDBDETAILS {

	public static final String QUERY_NAME = "ZDBGetQBConnDBDetails";

	public static final String TEMPLATE_QUERY = "select COMPANYID, ENCRYPTED_ACCESSTOKEN, ENCRYPTED_REFRESHTOKEN, TOKENCREATEDTIME,DISCONNECTED"
				+ " from  QuickBooksOnlineDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select COMPANYID, ENCRYPTED_ACCESSTOKEN, ENCRYPTED_REFRESHTOKEN, TOKENCREATEDTIME,DISCONNECTED"
				+ " from  QuickBooksOnlineDBInfo where CONNDBINFOID = 1";

	/**
	 * The index constants 0 to 4 follow the select-list order, and each _KEY is the bare column
	 * name. Reordering the columns in either query string means renumbering these.
	 */
	public static final int COMPANYID = 0;

	public static final String COMPANYID_KEY = "COMPANYID";

	public static final int ENCRYPTED_ACCESSTOKEN = 1;

	public static final String ENCRYPTED_ACCESSTOKEN_KEY = "ENCRYPTED_ACCESSTOKEN";

	public static final int ENCRYPTED_REFRESHTOKEN = 2;

	public static final String ENCRYPTED_REFRESHTOKEN_KEY = "ENCRYPTED_REFRESHTOKEN";

	public static final int TOKENCREATEDTIME = 3;

	public static final String TOKENCREATEDTIME_KEY = "TOKENCREATEDTIME";

	public static final int DISCONNECTED = 4;

	public static final String DISCONNECTED_KEY = "DISCONNECTED";

	public static class ARGS {

		public static final String CONNDBINFOID = "CONNDBINFOID"; //number argument

		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
//@formatter:on
