/*
 * Names the query that reads the connection id and query URL from the OData import properties of
 * one object, keyed by ${OBJID:LONG} rather than by connection; DUMMY_QUERY uses 1, and positions
 * 0 and 1 follow the select order.
 */
package com.zoho.reports.sql.constants;

public class ZRGETODATAQUERYDETFRMIMPPROP{
	public static final String QUERY_NAME = "ZRGetODataQueryDetFrmImpProp";

	public static final String TEMPLATE_QUERY = "select CONNECTIONID,QUERYURL from ZDBODataImportProps where OBJID = ${OBJID:LONG}" +
	";";

	public static final String DUMMY_QUERY = "select CONNECTIONID,QUERYURL from ZDBODataImportProps where OBJID = 1" +
	";";

	 public static final int CONNECTIONID = 0;
	 public static final String CONNECTIONID_KEY = "CONNECTIONID";
	 public static final int QUERYURL = 1;
	 public static final String QUERYURL_KEY = "QUERYURL";

	 public static class ARGS
	 {
		 public static final String OBJID = "OBJID";
		 public static final String OBJID_TYPE = "LONG";
	 }
}
