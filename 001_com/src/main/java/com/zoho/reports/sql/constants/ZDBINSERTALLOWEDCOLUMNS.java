package com.zoho.reports.sql.constants;

/**
 * Inserts rows into a permission column table (ZDBDynamicDrillCols and the like); COLNAMES is the
 * column list the caller gives for that table.
 */
public class ZDBINSERTALLOWEDCOLUMNS
{
	public static final String QUERY_NAME = "ZDBInsertAllowedColumns";
	public static final String TEMPLATE_QUERY = "insert into ${TABLENAME:IDENTIFIER} (${COLNAMES:FORMATTED_STRING}) values ${ALLOWEDCOLINFO:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into T_1 (FORMATTED_STRING_COLNAMES) values (1,'one'),(2,'two')";

	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "IDENTIFIER";
		public static final String COLNAMES = "COLNAMES";
		public static final String COLNAMES_TYPE = "FORMATTED_STRING";
		public static final String ALLOWEDCOLINFO = "ALLOWEDCOLINFO";
		public static final String ALLOWEDCOLINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
