/*
 * Defines a query that reads the TABLE_ID stored on a ColumnDetails row, looked up by the
 * COLUMN_ID passed as ${COLID:LONG}; the result is at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEIDFROMCOLUMNID
{
	public static final String QUERY_NAME = "ZDBGetTableIdFromColumnId";
	public static final String TEMPLATE_QUERY = "select TABLE_ID from ColumnDetails where COLUMN_ID = ${COLID:LONG}";
	public static final String DUMMY_QUERY = "select TABLE_ID from ColumnDetails where COLUMN_ID = 1";
	
	public static final int TABLE_ID = 0;
	public static final String TABLE_ID_KEY = "TABLE_ID";
	public static class ARGS {
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
}
