/*
 * Names an update that renames one ColumnDetails entry, chosen by COLUMN_ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEREMOTECOLUMN {
    public static class ARGS {
		public static final String COLUMNNAME = "COLUMNNAME";
		public static final String COLUMNNAME_TYPE = "STRING";
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
    public static final String QUERY_NAME = "ZDBRenameRemoteColumn";
    /**
     * COLUMN_NAME takes the quoted COLUMNNAME text, while COLID goes in as an unquoted LONG, as
     * the dummy's 'STRING_COLUMNNAME' and 1 show.
     */
    public static final String TEMPLATE_QUERY = "update ColumnDetails set COLUMN_NAME='${COLUMNNAME:STRING}' where COLUMN_ID = ${COLID:LONG}";
    public static final String DUMMY_QUERY = "update ColumnDetails set COLUMN_NAME='STRING_COLUMNNAME' where COLUMN_ID = 1";
}
