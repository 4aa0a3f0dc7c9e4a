package com.zoho.reports.sql.constants;

/**
 * Removes the fetch audit (files and record counts) of one connector module.
 */
public class ZDBDELETECONNMODULEDFSIDS
{
	public static final String QUERY_NAME = "ZDBDeleteConnModuleDFSIDs";
	public static final String TEMPLATE_QUERY = "delete from ConnectorModuleDataFetchAudit where CONNMODINFOID = ${CONNMODID:LONG}";
	public static final String DUMMY_QUERY = "delete from ConnectorModuleDataFetchAudit where CONNMODINFOID = 1";

	public static class ARGS
	{
		public static final String CONNMODID = "CONNMODID";
		public static final String CONNMODID_TYPE = "LONG";
	}
}
