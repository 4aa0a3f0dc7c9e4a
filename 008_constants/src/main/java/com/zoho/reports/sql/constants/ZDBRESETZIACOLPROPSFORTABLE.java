/*
 * Names an UPDATE that sets SYNONYMS, DEFAULT_FUNCTION and COLUMN_PRIORITY to NULL on every
 * ZDBColumn row whose PARENTVIEWID equals the OBJID slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETZIACOLPROPSFORTABLE
{
	public static final String QUERY_NAME = "ZDBResetZiaColPropsForTable";
	/**
	 * One OBJID resets all columns under that parent view at once; a view with no columns updates
	 * no rows.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBColumn set SYNONYMS=NULL, DEFAULT_FUNCTION=NULL, COLUMN_PRIORITY=NULL where PARENTVIEWID = ${OBJID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBColumn set SYNONYMS=NULL, DEFAULT_FUNCTION=NULL, COLUMN_PRIORITY=NULL where PARENTVIEWID = 1";
	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
