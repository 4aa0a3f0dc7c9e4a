/*
 * Holds a parameterless query returning each distinct ZDBDatabase ID with STATUS 1 that has at
 * least one ConnectorDBInfo row with DELETESTATUS 0. With no markers to fill, DUMMY_QUERY equals
 * TEMPLATE_QUERY and ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLCONNECTORDBIDS
{
	public static final String d_ID_KEY = "d_ID";

	public static final String QUERY_NAME = "ZDBGetAllConnectorDBIDs";
	public static final String TEMPLATE_QUERY = "select distinct d.ID from ZDBDatabase d join ConnectorDBInfo c on c.DBID = d.ID where d.STATUS = 1 and c.DELETESTATUS = 0";
	public static final int d_ID=0;
	public static final String DUMMY_QUERY = "select distinct d.ID from ZDBDatabase d join ConnectorDBInfo c on c.DBID = d.ID where d.STATUS = 1 and c.DELETESTATUS = 0";

	public static class ARGS
	{
	}
}
