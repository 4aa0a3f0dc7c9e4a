/*
 * Holds a query that returns the ID, CONNMODINFOID and DFSID of every
 * ConnectorModuleDataFetchAudit row for one module, plus the argument and column constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODULEDFSIDS 
{
	public static final String QUERY_NAME = "ZDBGetConnModuleDFSIDs";
	
	/**
	 * The argument is named CONNMODID but filters the CONNMODINFOID column, so callers must bind
	 * it under ARGS.CONNMODID.
	 */
	public static final String TEMPLATE_QUERY = "SELECT ID,CONNMODINFOID,DFSID from ConnectorModuleDataFetchAudit where CONNMODINFOID=${CONNMODID:LONG}";
	
	public static final String DUMMY_QUERY = "SELECT ID,CONNMODINFOID,DFSID from ConnectorModuleDataFetchAudit where CONNMODINFOID=1";

	public static class ARGS
	{
	
		public static final String CONNMODID = "CONNMODID";
		public static final String CONNMODID_TYPE = "LONG";
	}
	public static final int ID = 0;
	public static final String ID_KEY = "ID";
	
	public static final int CONNMODINFOID = 1;
	public static final String CONNMODINFOID_KEY = "CONNMODINFOID";
	
	public static final int DFSID = 2;
	public static final String DFSID_KEY = "DFSID";
	
}
