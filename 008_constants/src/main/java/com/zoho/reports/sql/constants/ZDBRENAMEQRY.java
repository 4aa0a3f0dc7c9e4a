/*
 * Names an ALTER TABLE statement that renames one table from FROMTABLENAME to TOTABLENAME.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMEQRY {
    public static class ARGS {
		public static final String FROMTABLENAME = "FROMTABLENAME";
		public static final String FROMTABLENAME_TYPE = "STRING";
		public static final String TOTABLENAME = "TOTABLENAME";
		public static final String TOTABLENAME_TYPE = "STRING";
	}
    public static final String QUERY_NAME = "ZDBRenameQry";
    /**
     * Unlike ZDBRenameQryTbl, this template inserts the table names without backtick quoting.
     */
    public static final String TEMPLATE_QUERY = "ALTER TABLE ${FROMTABLENAME:STRING} RENAME TO ${TOTABLENAME:STRING}";
    public static final String DUMMY_QUERY = "ALTER TABLE STRING_FROMTABLENAME RENAME TO STRING_TOTABLENAME";
}
