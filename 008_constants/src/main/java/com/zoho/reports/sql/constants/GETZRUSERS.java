/*
 * Holds a named SQL template that lists the ZDBUserList entries under one OWNER_ZUID. It returns
 * five columns whose zero-based positions are recorded by the int constants below.
 */
package com.zoho.reports.sql.constants;

public class GETZRUSERS {
	public static final String QUERY_NAME = "GetZRUsers";
	/**
	 * Besides the OWNER_ZUID match, the query keeps only rows whose USER_ZUID is not -10 and whose
	 * ZAID equals the text '-1'. ZAID is compared as a string, not as a number.
	 */
	public static final String TEMPLATE_QUERY = "SELECT "
													+ "USER_ZUID,"
													+ "STATUS,"
													+ "case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\","
													+ "ID,"
													+ "EMAILID "
												+ "from ZDBUserList "
												+ "where OWNER_ZUID = ${OWNER_ZUID:LONG} and USER_ZUID != -10 and ZAID = '-1'";
	public static final String DUMMY_QUERY = "SELECT "
												+ "USER_ZUID,"
												+ "STATUS,"
												+ "case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\","
												+ "ID,"
												+ "EMAILID "
											+ "from ZDBUserList "
											+ "where OWNER_ZUID = 1 and USER_ZUID != -10 and ZAID = '-1'";
	
	public static final int USER_ZUID = 0;
	public static final String USER_ZUID_KEY = "USER_ZUID";
	public static final int STATUS = 1;
	public static final String STATUS_KEY = "STATUS";
	/**
	 * ISADMIN is computed, not stored. It is the text 'true' when the row's USER_ZUID equals its
	 * OWNER_ZUID and 'false' otherwise, so it returns as a string rather than a boolean.
	 */
	public static final int ISADMIN = 2;
	public static final String ISADMIN_KEY = "ISADMIN";
	public static final int ID = 3;
	public static final String ID_KEY = "ID";
	public static final int EMAILID = 4;
	public static final String EMAILID_KEY = "EMAILID";
	
	public static class ARGS{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		
		}
}
