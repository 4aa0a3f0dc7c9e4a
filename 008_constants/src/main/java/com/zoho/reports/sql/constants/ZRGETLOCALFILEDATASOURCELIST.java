/*
 * Holds a query that returns only the connection ids of the local-file data sources for one
 * database id, read at position 0 under the key CONNECTIONID. The ${DBID:LONG} placeholder is
 * named in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRGETLOCALFILEDATASOURCELIST
{
	public static final String QUERY_NAME = "ZRGetLocalFileDataSourceList";
	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRLocalFileDataSource where DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRLocalFileDataSource where DBID=1;";

	public static final int CONNECTIONID = 0;
	public static final String CONNECTIONID_KEY = "CONNECTIONID";


	public static class ARGS 
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";


	}


}
