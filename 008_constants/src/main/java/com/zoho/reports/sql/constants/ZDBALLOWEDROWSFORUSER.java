/*
 * Holds a query that reads a user's six data limits from ZDBUserDataLimit by ZUID. The index
 * constants follow the select-list order from 0 to 5, and ARGS gives the single placeholder name
 * and its LONG type.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAllowedRowsForUser
 */


public class ZDBALLOWEDROWSFORUSER
{
	public static final String QUERY_NAME = "ZDBAllowedRowsForUser";
		
	/**
	 * Here the LONG placeholder sits inside the literal instead of being concatenated, which
	 * yields the same text. When no row has the ZUID, the result is empty.
	 */
	public static final String TEMPLATE_QUERY = "select ALLOWEDROWS, QUERYTABLEALLOWEDROWS,IMPORTFILESIZE_BYTES,IMPORTROWLIMIT,QUERYLEVELLIMIT,IMPORTCOLUMNCOUNT from ZDBUserDataLimit where ZUID = ${ZUID:LONG}";

	public static final String DUMMY_QUERY = "select ALLOWEDROWS, QUERYTABLEALLOWEDROWS,IMPORTFILESIZE_BYTES,IMPORTROWLIMIT,QUERYLEVELLIMIT,IMPORTCOLUMNCOUNT from ZDBUserDataLimit where ZUID = 1";

	/**
	 * Adding or reordering a selected column shifts these indices, so the query and the constants
	 * must change together.
	 */
	public static final int ALLOWEDROWS = 0;

	public static final String ALLOWEDROWS_KEY = "ALLOWEDROWS";

	public static final int QUERYTABLEALLOWEDROWS = 1;

	public static final String QUERYTABLEALLOWEDROWS_KEY = "QUERYTABLEALLOWEDROWS";

	public static final int IMPORTFILESIZE_BYTES = 2;

	public static final String IMPORTFILESIZE_BYTES_KEY = "IMPORTFILESIZE_BYTES";

	public static final int IMPORTROWLIMIT = 3;

	public static final String IMPORTROWLIMIT_KEY = "IMPORTROWLIMIT";

	public static final int QUERYLEVELLIMIT = 4;

	public static final String QUERYLEVELLIMIT_KEY = "QUERYLEVELLIMIT";

	public static final int IMPORTCOLUMNCOUNT = 5;

	public static final String IMPORTCOLUMNCOUNT_KEY = "IMPORTCOLUMNCOUNT";

	public static class ARGS{
				

		public static final String ZUID = "ZUID";

		public static final String ZUID_TYPE = "LONG";

		
	}
}
