package com.zoho.reports.sql.constants;

public class ZDBGETALLOLDGACONNECTORS
{
	/**
	 * QUERY_NAME: ZDBGetAllOldGAConnectors
	 * TEMPLATE_QUERY: select CONNDBINFOID from ConnectorDBInfo where SERVICENAME = '${SERVICE:STRING}' and DELETESTATUS = 0
	 * REQUIRED_ARG_NAME: SERVICE
	 * REQUIRED_ARG_TYPE: STRING
	 **/
	public static final String QUERY_NAME = "ZDBGetAllOldGAConnectors";

	/**
	 * The SERVICE placeholder sits inside single quotes, so the value is substituted as SQL string
	 * text. Rows with a nonzero DELETESTATUS are excluded.
	 */
	public static final String TEMPLATE_QUERY = "select CONNDBINFOID from ConnectorDBInfo where SERVICENAME = '${SERVICE:STRING}' and DELETESTATUS = 0";
	public static final String DUMMY_QUERY            =  "select CONNDBINFOID from ConnectorDBInfo where SERVICENAME = 'STRING_SERVICE' and DELETESTATUS = 0";

	/**
	 * Index for CONNDBINFOID field
	 **/
	public static final int CONNDBINFOID= 0;
	public static final String CONNDBINFOID_KEY= "CONNDBINFOID";

	/**
	 * Args for ZDBGETALLOLDGACONNECTORS
	 **/
	public static class ARGS
	{
		public static final String SERVICE = "SERVICE";
		public static final String SERVICE_TYPE = "STRING";

	}



}
