/*
 * Named SQL and argument names for reading the SUBTYPE of the ZDBColumn row with a given ID and
 * STATUS 1; the argument is called COLID, although it fills the ID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTYPEFORCOLUMN
{
	public static final String QUERY_NAME = "ZDBGetTypeForColumn";
	public static final String TEMPLATE_QUERY = "select SUBTYPE from ZDBColumn where ID = ${COLID:LONG} and STATUS = 1";
	public static final String DUMMY_QUERY = "select SUBTYPE from ZDBColumn where ID = 1 and STATUS = 1";
	public static final int SUBTYPE = 0;
	public static final String SUBTYPE_KEY = "SUBTYPE";

	public static class ARGS
	{
		public static final String COLID = "COLID";
		public static final String COLID_TYPE = "LONG";
	}
}
