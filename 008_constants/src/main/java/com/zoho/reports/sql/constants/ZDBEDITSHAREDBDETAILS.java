/*
 * Holds an UPDATE that renames one ZDBSharedDatabase row and replaces its description, matched on
 * DBID, together with the names and types of its three arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBEDITSHAREDBDETAILS {
	public static final String QUERY_NAME = "ZDBEditShareDBDetails";
	/**
	 * The STRING slots sit inside single quotes in the template, so each value is inserted between
	 * quotes already present, while the numeric DBID stands bare.
	 */
	public static final String TEMPLATE_QUERY="update ZDBSharedDatabase set NAME='${DBNAME:STRING}',DESCRIPTION='${DESC:STRING}' where ID = ${DBID:LONG}"; 
	public static final String DUMMY_QUERY="update ZDBSharedDatabase set NAME='STRING_DBNAME',DESCRIPTION='X=Y' where ID = 1"; 
	public static class ARGS{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String DBNAME = "DBNAME";
		public static final String DBNAME_TYPE = "STRING";
		public static final String DESC = "DESC";
		public static final String DESC_TYPE = "STRING";
	}

}
