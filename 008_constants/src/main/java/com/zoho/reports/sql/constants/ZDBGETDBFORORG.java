/*
 * Counts ZDBDatabase rows whose ZSOID equals the LONG argument ZSOID and whose STATUS is 1. Both
 * strings end with a semicolon inside the SQL text.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBFORORG {
	public static final String QUERY_NAME = "ZDBGetDBForOrg";

	public static final String TEMPLATE_QUERY = "select count(*) from ZDBDatabase where ZSOID=${ZSOID:LONG} and STATUS=1;";

	public static final String DUMMY_QUERY = "select count(*) from ZDBDatabase where ZSOID=1 and STATUS=1;";

	public static class ARGS {
		public static final String ZSOID = "ZSOID"; 
		public static final String ZSOID_TYPE= "LONG"; 
	}

	public static final int count = 0;
	public static final String count_KEY = "count";

}
