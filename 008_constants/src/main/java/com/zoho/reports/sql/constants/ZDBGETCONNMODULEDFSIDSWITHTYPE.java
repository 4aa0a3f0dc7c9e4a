/*
 * Runs the same lookup as ZDBGETCONNMODULEDFSIDS with TYPE added as a fourth column. It returns
 * ID, CONNMODINFOID, DFSID and TYPE for each ConnectorModuleDataFetchAudit row of one CONNMODID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNMODULEDFSIDSWITHTYPE 
{
	public static final String QUERY_NAME = "ZDBGetConnModuleDFSIDsWithType";
	
	public static final String TEMPLATE_QUERY = "SELECT ID,CONNMODINFOID,DFSID,TYPE from ConnectorModuleDataFetchAudit where CONNMODINFOID=${CONNMODID:LONG}";
	
	public static final String DUMMY_QUERY = "SELECT ID,CONNMODINFOID,DFSID,TYPE from ConnectorModuleDataFetchAudit where CONNMODINFOID=1";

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
	
	/**
	 * TYPE comes last, so indexes 0 to 2 match those in ZDBGETCONNMODULEDFSIDS.
	 */
	public static final int TYPE = 3;
	public static final String TYPE_KEY = "TYPE";
	
}
