/*
 * Lists active error types from QueryTableErrorTypes as ERRORID and ERRORVALUE pairs, sorted by
 * ERRORID, with no arguments.
 */
package com.zoho.reports.sql.constants;

public class COLDBVIEWQTERRORTYPES {
	public static final String QUERY_NAME = "ColDBViewQTErrorTypes";
	public static final String TEMPLATE_QUERY = "SELECT ERRORID, ERRORVALUE FROM QueryTableErrorTypes WHERE STATUS=1 ORDER BY ERRORID";
	public static final String DUMMY_QUERY = "SELECT ERRORID, ERRORVALUE FROM QueryTableErrorTypes WHERE STATUS=1 ORDER BY ERRORID";

	public static class ARGS {
	}

	/**
	 * Index 0 is ERRORID and index 1 is ERRORVALUE, matching the SELECT order.
	 */
	public static final int ERRORID = 0;
	public static final String ERRORID_KEY = "ERRORID";

	public static final int ERRORVALUE = 1;
	public static final String ERRORVALUE_KEY = "ERRORVALUE";

}
