/*
 * Holds a query that returns the LASTENTITY of the newest ConnectorModuleDataFetchAudit row for a
 * given CONNMODINFOID and TYPE.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODULELASTENTITY 
{
	public static final String QUERY_NAME = "ZDBGetConnModuleLastEntity";
	
	/**
	 * Sorting by DATAFETCHTIME descending with limit 1 gives at most one row, the latest fetch.
	 * With no matching rows the result is empty, and when two rows share a DATAFETCHTIME the
	 * database picks which one is returned.
	 */
	public static final String TEMPLATE_QUERY = "select LASTENTITY from ConnectorModuleDataFetchAudit " 
												+ "  where CONNMODINFOID = ${CONNMODINFOID:LONG} and TYPE = ${TYPE:LONG} order by DATAFETCHTIME desc limit 1";
	
	public static final String DUMMY_QUERY = "select LASTENTITY from ConnectorModuleDataFetchAudit " 
												+ "  where CONNMODINFOID = 1 and TYPE = 1 order by DATAFETCHTIME desc limit 1";

	public static class ARGS
	{
	
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	public static final int LASTENTITY = 0;
	public static final String LASTENTITY_KEY = "LASTENTITY";
	
}
