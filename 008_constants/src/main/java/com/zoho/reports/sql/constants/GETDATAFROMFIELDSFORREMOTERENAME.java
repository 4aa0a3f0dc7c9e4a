/*
 * Holds a query that reads one caller-named field from a caller-named table, for the row whose
 * named id column equals TABID. The table, field and id-column names all arrive as STRING
 * arguments and are spliced in as identifiers, while TABID is a LONG.
 */
package com.zoho.reports.sql.constants;

public class GETDATAFROMFIELDSFORREMOTERENAME
{
	public static final String QUERY_NAME = "GetDataFromFieldsForRemoteRename";
	public static final String TEMPLATE_QUERY = "select ${FIELDNAME:STRING}from ${TABLENAME:STRING}where ${TABIDFIELDNAME:STRING} = ${TABID:LONG}";
	public static final String DUMMY_QUERY = "select STRING_FIELDNAMEfrom STRING_TABLENAMEwhere STRING_TABIDFIELDNAME = 1";

	public static class ARGS
	{
		public static final String TABLENAME  = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String FIELDNAME  = "FIELDNAME";
		public static final String FIELDNAME_TYPE = "STRING";
		public static final String TABIDFIELDNAME  = "TABIDFIELDNAME";
		public static final String TABIDFIELDNAME_TYPE = "STRING";
		public static final String TABID  = "TABID";
		public static final String TABID_TYPE = "LONG";

	}

	/**
	 * The key repeats the text STRING_FIELDNAME from DUMMY_QUERY, so it stays the same whatever
	 * field is requested.
	 */
	public static final int STRING_FIELDNAME  = 0;
	public static final String STRING_FIELDNAME_KEY = "STRING_FIELDNAME";

}
