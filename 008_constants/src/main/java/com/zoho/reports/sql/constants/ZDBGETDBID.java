/*
 * Finds the ID of a ZDBDatabase row by name and owner, keeping only rows whose STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBID {
	public static final String QUERY_NAME = "ZDBGetDBID";

	/**
	 * The template wraps ${DBNAME:STRING} in single quotes itself, so the substituted name lands
	 * inside a SQL string literal, while OWNER_ZUID is inserted as a bare LONG.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where NAME='${DBNAME:STRING}' and STATUS=1 and OWNER_ZUID=${OWNER_ZUID:LONG}";

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where NAME='STRING_DBNAME' and STATUS=1 and OWNER_ZUID=1";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID"; 
		public static final String OWNER_ZUID_TYPE= "LONG"; 
		public static final String DBNAME = "DBNAME"; 
		public static final String DBNAME_TYPE= "STRING"; 
	}

	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}
