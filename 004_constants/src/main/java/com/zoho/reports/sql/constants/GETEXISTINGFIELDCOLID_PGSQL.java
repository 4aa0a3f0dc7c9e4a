/*
 * Finds the ID of the column with a given display name in the table that belongs to an object,
 * taking a STRING display name and a LONG object ID.
 */
package com.zoho.reports.sql.constants;

public class GETEXISTINGFIELDCOLID_PGSQL {

	public static final String QUERY_NAME = "getExistingFieldColId_pgsql";

	/**
	 * The subquery is compared with =, so it must yield at most one table, and a display name with
	 * no match gives no rows.
	 */
	public static final String TEMPLATE_QUERY = "SELECT COLUMN_ID from ColumnDetails where DISPLAY_NAME = '${DISPNAME:STRING}' and TABLE_ID = (Select ID from ZDBTable where OBJID = ${OBJID:LONG})";

	public static final String DUMMY_QUERY = "SELECT COLUMN_ID from ColumnDetails where DISPLAY_NAME = 'STRING_DISPNAME' and TABLE_ID = (Select ID from ZDBTable where OBJID = 1)";

	public static class ARGS {
        
        public static final String DISPNAME_TYPE = "STRING";

        public static final String DISPNAME = "DISPNAME";
        
        public static final String OBJID_TYPE = "LONG";

        public static final String OBJID = "OBJID";
    }

	public static final int COLUMN_ID = 0;

	public static final String COLUMN_ID_KEY = "COLUMN_ID";
}
