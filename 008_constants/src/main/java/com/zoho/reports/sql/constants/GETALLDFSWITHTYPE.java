/*
 * Holds a query that returns the DFSID values in ConnectorModuleDataFetchAudit for one
 * CONNMODINFOID and TYPE.
 */
package com.zoho.reports.sql.constants;

public class GETALLDFSWITHTYPE {
	public static final String QUERY_NAME = "GetAllDFSWithType";
	/**
	 * The CONNMODID argument fills the CONNMODINFOID comparison; the argument name differs from
	 * the column name.
	 */
	public static final String TEMPLATE_QUERY = "SELECT DFSID from ConnectorModuleDataFetchAudit where CONNMODINFOID=${CONNMODID:LONG} and TYPE=${TYPE:LONG}";
	public static final String DUMMY_QUERY = "SELECT DFSID from ConnectorModuleDataFetchAudit where CONNMODINFOID=1 and TYPE=1";
	public static final int DFSID =  0;
	public static final String DFSID_KEY =  "DFSID";
	public static class ARGS {
	public static final String CONNMODID ="CONNMODID";
	public static final String CONNMODID_TYPE ="LONG";
	public static final String TYPE ="TYPE";
	public static final String TYPE_TYPE ="LONG";
	}
}
