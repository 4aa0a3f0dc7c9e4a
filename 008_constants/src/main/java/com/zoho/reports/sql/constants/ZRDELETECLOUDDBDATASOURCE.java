/*
 * Holds a DELETE that removes the cloud database data source rows of one connection. The statement
 * text ends in a semicolon inside the string.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETECLOUDDBDATASOURCE
{
	public static final String QUERY_NAME = "ZRDeleteCloudDBDatasource";
	public static final String TEMPLATE_QUERY = "delete from ZRCloudDBDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZRCloudDBDataSource where CONNECTIONID=1;";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
