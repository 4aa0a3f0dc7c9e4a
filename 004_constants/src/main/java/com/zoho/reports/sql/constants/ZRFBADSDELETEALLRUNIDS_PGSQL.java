/*
 * Holds one named PostgreSQL delete that removes every ZRFBAdsDownloadInfo row whose CONNMODINFOID
 * belongs to a ConnectorModuleInfo row under the given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZRFBADSDELETEALLRUNIDS_PGSQL
{
	public static final String QUERY_NAME = "ZRFBAdsDeleteAllRunIds_pgsql";

	/**
	 * DELETE ... USING is PostgreSQL's join form for deletes. It removes only ZRFBAdsDownloadInfo
	 * rows, and the ConnectorModuleInfo rows stay.
	 */
	public static final String TEMPLATE_QUERY  = "delete from ZRFBAdsDownloadInfo USING ConnectorModuleInfo where ConnectorModuleInfo.CONNMODINFOID=ZRFBAdsDownloadInfo.CONNMODINFOID and ConnectorModuleInfo.CONNDBINFOID=${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY  = "delete from ZRFBAdsDownloadInfo USING ConnectorModuleInfo where ConnectorModuleInfo.CONNMODINFOID=ZRFBAdsDownloadInfo.CONNMODINFOID and ConnectorModuleInfo.CONNDBINFOID=1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}
}
