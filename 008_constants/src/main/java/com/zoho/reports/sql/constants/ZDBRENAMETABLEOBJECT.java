/*
 * Names a parameterised UPDATE that renames one TableDetails row, matched by TABLE_ID, and lists
 * its two slots: TABLENAME as a quoted STRING and TABLEID as a bare LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMETABLEOBJECT
{
	public static final String QUERY_NAME = "ZDBRenameTableObject";
	public static final String TEMPLATE_QUERY = "update TableDetails set TABLE_NAME='${TABLENAME:STRING}' where TABLE_ID = ${TABLEID:LONG}";
	/**
	 * DUMMY_QUERY is the template with each slot filled by a literal: STRING_ plus the slot name
	 * for strings, 1 for the LONG.
	 */
	public static final String DUMMY_QUERY = "update TableDetails set TABLE_NAME='STRING_TABLENAME' where TABLE_ID = 1";
	public static class ARGS
	{
		public static final String TABLENAME = "TABLENAME";
		public static final String TABLENAME_TYPE = "STRING";
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
