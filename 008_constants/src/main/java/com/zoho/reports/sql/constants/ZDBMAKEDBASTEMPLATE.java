/*
 * Marks a database as a template by inserting its id into ZDBDBTemplates.
 */
package com.zoho.reports.sql.constants;

public class ZDBMAKEDBASTEMPLATE {
	public static final String QUERY_NAME = "ZDBMakeDBAsTemplate";
	public static final String TEMPLATE_QUERY = "insert into ZDBDBTemplates values (${DBID:LONG})";
	public static final String DUMMY_QUERY = "insert into ZDBDBTemplates values (1)";
	public static class ARGS
	{
		public static final String DBID = "DBID"; /*NO I18N*/
		public static final String DBID_TYPE = "LONG"; /*NO I18N*/
	}
}
