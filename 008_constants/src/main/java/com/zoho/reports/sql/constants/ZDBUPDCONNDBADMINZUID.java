/*
 * Names an update that sets ZUID on one ConnectorDBInfo row. It keeps the template, a sample with
 * each LONG placeholder replaced by 1, and both LONG arguments listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDCONNDBADMINZUID{
	public static final String QUERY_NAME = "ZDBUpdConnDBAdminZUID";
	public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set ZUID = ${ZUID:LONG} where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "update ConnectorDBInfo set ZUID = 1 where CONNDBINFOID = 1";

	public static class ARGS{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
		
		public static final String ZUID = "ZUID";
		public static final String ZUID_TYPE = "LONG";
	}

}
