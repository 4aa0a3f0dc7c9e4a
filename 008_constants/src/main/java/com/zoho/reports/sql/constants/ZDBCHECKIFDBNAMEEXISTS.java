/*
 * Names a template that returns the ID of a ZDBDatabase row with status 1 whose NAME matches a
 * string and whose OWNER_ZUID matches a LONG, so a name is checked per owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFDBNAMEEXISTS {

	public static final String QUERY_NAME = "ZDBCheckIfDBNameExists";

	/**
	 * The DBNAME value sits inside single quotes in the template, and the dummy form shows it as
	 * STRING_DBNAME.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where NAME='${DBNAME:STRING}' and OWNER_ZUID=${OWNER_ZUID:LONG}  and status=1";

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where NAME='STRING_DBNAME' and OWNER_ZUID=1  and status=1";

	public static class ARGS {
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";

		public static final String DBNAME = "DBNAME";
		public static final String DBNAME_TYPE = "STRING";
	}
	
	public static final int ID = 0;
	public static final String ID_KEY = "ID";

}
