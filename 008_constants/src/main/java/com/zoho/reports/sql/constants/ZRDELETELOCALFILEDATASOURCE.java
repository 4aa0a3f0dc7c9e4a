/*
 * Holds a DELETE that removes the local file data source rows tied to one connection, given as a
 * LONG CONNECTIONID whose name and type ARGS records.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETELOCALFILEDATASOURCE
{
	public static final String QUERY_NAME = "ZRDeleteLocalFileDatasource";
	public static final String TEMPLATE_QUERY = "delete from ZRLocalFileDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZRLocalFileDataSource where CONNECTIONID=1;";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
