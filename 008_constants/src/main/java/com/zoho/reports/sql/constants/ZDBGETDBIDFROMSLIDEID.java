/*
 * Reads the DBID of the ZDBSlideshow row with the given ID. Limit 1 caps the result at one row
 * even if several rows share that ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMSLIDEID {
	public static final String QUERY_NAME = "ZDBGetDBIDFromSlideID";

	public static final String TEMPLATE_QUERY = "select DBID from ZDBSlideshow where ID = ${ID:LONG} limit 1";

	public static final String DUMMY_QUERY = "select DBID from ZDBSlideshow where ID = 1 limit 1";

	public static class ARGS {
		public static final String ID = "ID"; 
		public static final String ID_TYPE= "LONG"; 
	}

	public static final int DBID = 0;
	public static final String DBID_KEY = "DBID";

}
