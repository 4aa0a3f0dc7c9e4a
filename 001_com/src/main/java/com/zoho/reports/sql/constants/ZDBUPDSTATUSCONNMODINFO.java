/*
 * Named update template that sets STATUS on the ConnectorModuleInfo row picked by CONNMODINFOID;
 * ARGS names the two long placeholders.
 */
package com.zoho.reports.sql.constants;

/**
 * Sets the status of one connector module.
 */
public class ZDBUPDSTATUSCONNMODINFO
{
	public static final String QUERY_NAME = "ZDBUpdStatusConnModInfo";
	/**
	 * If no row has that id, nothing is updated. The status code is stored exactly as given.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set STATUS = ${STATUS:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set STATUS = 1 where CONNMODINFOID = 1";

	public static class ARGS
	{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}
}
