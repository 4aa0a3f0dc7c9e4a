/*
 * Holds a DELETE that removes the OData data source rows of one connection, taking CONNECTIONID as
 * a LONG as listed in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZRDELETEODATADATASOURCE
{
	public static final String QUERY_NAME = "ZRDeleteODataDatasource";
	public static final String TEMPLATE_QUERY = "delete from ZRODataDataSource where CONNECTIONID=${CONNECTIONID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZRODataDataSource where CONNECTIONID=1;";
	
	public static class ARGS
	{
		public static final String CONNECTIONID = "CONNECTIONID";
		public static final String CONNECTIONID_TYPE = "LONG";
	}
}
