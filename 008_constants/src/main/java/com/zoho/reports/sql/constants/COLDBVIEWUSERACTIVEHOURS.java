/*
 * Reads ZUID and ACTIVEHOURS pairs from active UserActiveHourConfiguration rows. The query needs
 * no arguments.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWUSERACTIVEHOURS {
	public static final String QUERY_NAME = "ColDBViewUserActiveHours";
	public static final String TEMPLATE_QUERY = "SELECT ZUID, ACTIVEHOURS FROM UserActiveHourConfiguration WHERE STATUS=1";
	public static final String DUMMY_QUERY = "SELECT ZUID, ACTIVEHOURS FROM UserActiveHourConfiguration WHERE STATUS=1";

	public static class ARGS {
	}

	/**
	 * ZUID is index 0 and ACTIVEHOURS is index 1, matching the SELECT order.
	 */
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";

	public static final int ACTIVEHOURS = 1;
	public static final String ACTIVEHOURS_KEY = "ACTIVEHOURS";

}
