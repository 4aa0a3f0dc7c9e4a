/*
 * Holds a named delete that removes every imported Jira project ID row for one connector. The
 * connector ID fills the LONG placeholder, and the dummy query puts 1 there.
 */
package com.zoho.reports.sql.constants;

public class JIRADELETEALLPROJIDS
{
	public static final String QUERY_NAME = "JiraDeleteAllProjIds";
	public static final String TEMPLATE_QUERY = "Delete from JiraImportedProjIds where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "Delete from JiraImportedProjIds where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
