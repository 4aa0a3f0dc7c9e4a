/*
 * Names the query that lists the CONNECTIONID of each OData data source row for the database given
 * by ${DBID:LONG}; DUMMY_QUERY fills it with 1, and position 0 reads the single result column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATADATASOURCELIST{
	public static final String QUERY_NAME = "ZRGetODataDataSourceList";

	public static final String TEMPLATE_QUERY = "select CONNECTIONID from ZRODataDataSource where DBID=${DBID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select CONNECTIONID from ZRODataDataSource where DBID=1" +
	";";

	 public static final int CONNECTIONID = 0;
	 public static final String CONNECTIONID_KEY = "CONNECTIONID";

	 public static class ARGS
	 {
		 public static final String DBID = "DBID";
		 public static final String DBID_TYPE = "LONG";
	 }
}
