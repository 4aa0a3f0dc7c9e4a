/*
 * Carries the named update writing LASTFETCHTIME on the ConnectorModuleInfo row selected by
 * CONNMODINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNMODSYNCTIME{
	public static final String QUERY_NAME = "ZDBUpdConnModSyncTime";
	/**
	 * Both values are unquoted LONG placeholders, and the dummy form replaces each with 1 to give
	 * a complete statement.
	 */
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set LASTFETCHTIME =  ${LASTFETCHTIME:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set LASTFETCHTIME =  1 where CONNMODINFOID = 1";

	public static class ARGS{
		public static final String LASTFETCHTIME = "LASTFETCHTIME";
		public static final String LASTFETCHTIME_TYPE = "LONG";
		
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}

}
