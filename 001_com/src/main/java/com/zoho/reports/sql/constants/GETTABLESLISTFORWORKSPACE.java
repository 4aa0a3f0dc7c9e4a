/*
 * Holds a select template that lists the id and display name of workspace objects, along with its
 * sample, its argument and its result positions.
 */
package com.zoho.reports.sql.constants;

/**
 * The live tables (TYPE 0) of one workspace.
 */
public class GETTABLESLISTFORWORKSPACE
{
	public static final String QUERY_NAME = "GetTablesListForWorkspace";
	/**
	 * Only rows in the given DBID with TYPE 0 and STATUS 1 are returned, and the query sets no
	 * order on them.
	 */
	public static final String TEMPLATE_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID = ${DBID:LONG} and TYPE = 0 and STATUS = 1";
	public static final String DUMMY_QUERY = "select ID,DISPLAYNAME from ZDBDBObject where DBID = 1 and TYPE = 0 and STATUS = 1";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	public static final int DISPLAYNAME = 1;
	public static final String DISPLAYNAME_KEY = "DISPLAYNAME";
}
