/*
 * Deletes rows from any table. TABLENAME and COLUMNNAME enter the statement text as names, and
 * COLUMNVALUE fills the IN list, which DUMMY_QUERY shows as three double-quoted values.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELFBPGENRECORDS {

	public static final String QUERY_NAME = "ZDBDelFBPGenRecords";
	public static final String TEMPLATE_QUERY = "delete from ${TABLENAME:STRING} where ${COLUMNNAME:STRING} IN (${COLUMNVALUE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY = "delete from STRING_TABLENAME where STRING_COLUMNNAME IN (\"1\",\"2\",\"3\")";

	public static class ARGS {
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String COLUMNVALUE = "COLUMNVALUE";
		public static final String COLUMNVALUE_TYPE = "OBJECT_ARRAY";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
	}

}
