package com.zoho.reports.sql.constants;

public class RESETSYNCNOWCOUNT
{
	public static final String QUERY_NAME = "ResetSyncNowCount";
	/**
	 * There is no WHERE clause and no placeholder, so every ConnectorDBInfo row gets SYNCNOWCOUNT
	 * 0.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnectorDBInfo SET SYNCNOWCOUNT=0";
	public static final String DUMMY_QUERY = "UPDATE ConnectorDBInfo SET SYNCNOWCOUNT=0";
	/** The ARGS for ResetSyncNowCount template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
	}
}
