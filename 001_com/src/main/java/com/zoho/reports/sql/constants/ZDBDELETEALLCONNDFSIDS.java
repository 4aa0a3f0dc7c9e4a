/*
 * Reaches a connector's audit rows through ConnectorModuleInfo in a single multi-table delete.
 */
package com.zoho.reports.sql.constants;

/**
 * Removes the fetch audit (files and record counts) of every module of one connector.
 */
public class ZDBDELETEALLCONNDFSIDS
{
	public static final String QUERY_NAME = "ZDBDeleteAllConnDFSIDs";
	/**
	 * Only the dfsAdt alias follows delete, so ConnectorModuleInfo rows stay. The inner join
	 * limits removal to audit rows whose module belongs to CONNDBINFOID.
	 */
	public static final String TEMPLATE_QUERY = "delete dfsAdt from ConnectorModuleDataFetchAudit dfsAdt inner join ConnectorModuleInfo cmi on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "delete dfsAdt from ConnectorModuleDataFetchAudit dfsAdt inner join ConnectorModuleInfo cmi on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID where cmi.CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
