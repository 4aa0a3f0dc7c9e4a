/*
 * Sets STATUS on one ConnectorModuleInfo row. It is the module-level counterpart of the
 * ConnectorDBInfo status update, keyed by CONNMODINFOID instead of CONNDBINFOID, and both of its
 * arguments are LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNMODSTATUS{
	public static final String QUERY_NAME = "ZDBUpdConnModStatus";
	public static final String TEMPLATE_QUERY = "update ConnectorModuleInfo set STATUS =  ${STATUS:LONG} where CONNMODINFOID = ${CONNMODINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorModuleInfo set STATUS =  1 where CONNMODINFOID = 1";

	public static class ARGS{
		public static final String STATUS = "STATUS";
		public static final String STATUS_TYPE = "LONG";
		
		public static final String CONNMODINFOID = "CONNMODINFOID";
		public static final String CONNMODINFOID_TYPE = "LONG";
	}

}
