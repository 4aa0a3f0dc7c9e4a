/*
 * Named update template that writes one STATUS value into DELETESTATUS of every ConnectorDBInfo
 * row of a workspace, so all its connectors change together; ARGS gives each placeholder's name
 * and binding type.
 */
package com.zoho.reports.sql.constants;

/**
 * Sets the delete status of the connectors of one workspace.
 */
public class ZDBUPDATEDOWNGRADEDDB
{
	public static final String QUERY_NAME = "ZDBUpdateDowngradedDB";
	/**
	 * If the workspace has no connector rows, nothing matches and nothing changes.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set DELETESTATUS = ${STATUS:LONG} where DBID = ${DBID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set DELETESTATUS = 1 where DBID = 1";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
