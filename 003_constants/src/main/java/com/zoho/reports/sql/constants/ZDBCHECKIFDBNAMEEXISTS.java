/*
 * Looks up the ID of an active (STATUS 1) ZDBDatabase row with the given name in the given ZSOID.
 * An empty result means no such name exists there.
 */
package com.zoho.reports.sql.constants;

public class ZDBCHECKIFDBNAMEEXISTS {
	public static final String QUERY_NAME = "ZDBCheckIfDBNameExists";

	public static class ARGS//no i18n
	{
		public static final String DBNAME = "DBNAME";
		public static final String DBNAME_TYPE = "STRING";
		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";
	};

	/**
	 * DBNAME is placed inside single quotes, so it is compared as a string literal.
	 */
	public static final String TEMPLATE_QUERY = "select ID from ZDBDatabase where NAME='${DBNAME:STRING}' and ZSOID=${ZSOID:LONG}  and status=1";

	public static final String DUMMY_QUERY = "select ID from ZDBDatabase where NAME='STRING_DBNAME' and ZSOID=1  and status=1";

	public static final int ID = 0;

	public static final String ID_KEY = "ID";//No i18n
}
