/*
 * Holds one named, parameterised UPDATE that sets both COLUMN_NAME and DISPLAY_NAME of the single
 * ColumnDetails row matched by COLUMN_ID, together with the slot names and types its template
 * expects.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEREMOTECOLUMNANDDISPNAMES
{
	public static final String QUERY_NAME = "ZDBRenameRemoteColumnAndDispNames";
	/**
	 * The two STRING slots sit inside single quotes written into the SQL text itself, while COLID
	 * is left unquoted so it lands as a bare number.
	 */
	public static final String TEMPLATE_QUERY = "update ColumnDetails set COLUMN_NAME='${COLUMNNAME:STRING}',DISPLAY_NAME='${DISPLAYNAME:STRING}' where COLUMN_ID = ${COLID:LONG}";
	public static final String DUMMY_QUERY = "update ColumnDetails set COLUMN_NAME='STRING_COLUMNNAME',DISPLAY_NAME='STRING_DISPLAYNAME' where COLUMN_ID = 1";
	public static class ARGS
	{
		public static final String DISPLAYNAME = "DISPLAYNAME";
		public static final String DISPLAYNAME_TYPE = "STRING";
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
}
