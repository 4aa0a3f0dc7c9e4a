/*
 * Names the query that reads QUERYURL from the OData import properties for one connection, given
 * by ${CONNECTIONID:LONG}; DUMMY_QUERY fills it with 1, and position 0 reads the single column.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATAQUERY{
	public static final String QUERY_NAME = "ZRGetODataQuery";

	public static final String TEMPLATE_QUERY = "select QUERYURL from ZDBODataImportProps where CONNECTIONID = ${CONNECTIONID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select QUERYURL from ZDBODataImportProps where CONNECTIONID = 1" +
	";";

	 public static final int QUERYURL = 0;
	 public static final String QUERYURL_KEY = "QUERYURL";

	 public static class ARGS
	 {
		 public static final String CONNECTIONID = "CONNECTIONID";
		 public static final String CONNECTIONID_TYPE = "LONG";
	 }
}
