/*
 * Names the query that reads the ODATAVERSION of one OData data source by its connection id, given
 * by ${CONNECTIONID:LONG} and filled with 1 in DUMMY_QUERY; position 0 reads that single column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATAVERSION{
	public static final String QUERY_NAME = "ZRGetODataVersion";

	public static final String TEMPLATE_QUERY = "select ODATAVERSION from ZRODataDataSource where "
		+ " CONNECTIONID= ${CONNECTIONID:LONG};";

	public static final String DUMMY_QUERY = "select ODATAVERSION from ZRODataDataSource where "
		+ " CONNECTIONID= 1;";

	 public static final int ODATAVERSION = 0;
	 public static final String ODATAVERSION_KEY = "ODATAVERSION";

	 public static class ARGS
	 {
		 public static final String CONNECTIONID = "CONNECTIONID";
		 public static final String CONNECTIONID_TYPE = "LONG";
	 }
}
