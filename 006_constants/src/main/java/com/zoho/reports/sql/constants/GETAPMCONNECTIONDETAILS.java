/*
 * Holds a named query that reads one APMDBInfo row by CONNDBINFOID, together with the client name
 * from connectordbinfo. It also defines constants for each of the seven result columns. Each
 * column has a _KEY name and an int equal to its zero-based position in the select list.
 */
package com.zoho.reports.sql.constants;

public class GETAPMCONNECTIONDETAILS
{
	public static final String QUERY_NAME = "GetAPMConnectionDetails";

	public static final String DUMMY_QUERY = "select cdi.ClientName, Secondary_Url, APIKEY, adi.LastSuccessfulTime, BuildNumber, PreAPMBuildNumber, PreAplusBuildNumber from APMDBInfo adi left join    connectordbinfo cdi on adi.conndbinfoid=cdi.conndbinfoid where adi.CONNDBINFOID = 1";

	/**
	 * The left join keeps the APMDBInfo row even when no connectordbinfo row matches; ClientName
	 * then comes back null.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.ClientName, Secondary_Url, APIKEY, adi.LastSuccessfulTime, BuildNumber, PreAPMBuildNumber, PreAplusBuildNumber from APMDBInfo adi left join    connectordbinfo cdi on adi.conndbinfoid=cdi.conndbinfoid where adi.CONNDBINFOID = ${CONNDBINFOID:LONG}";
 
	/**
	 * The key turns the cdi. prefix into cdi_, as adi_LastSuccessfulTime does further down.
	 */
	public static final String cdi_ClientName_KEY = "cdi_ClientName";
	public static final int cdi_ClientName = 0;

	public static final String Secondary_Url_KEY = "Secondary_Url";
	public static final int Secondary_Url = 1;

	public static final String APIKEY_KEY = "APIKEY";
	public static final int APIKEY = 2;

	public static final String adi_LastSuccessfulTime_KEY = "adi_LastSuccessfulTime";
	public static final int adi_LastSuccessfulTime = 3;

	public static final String BuildNumber_KEY = "BuildNumber";
	public static final int BuildNumber = 4;

	public static final String PreAPMBuildNumber_KEY = "PreAPMBuildNumber";
	public static final int PreAPMBuildNumber = 5;

	public static final String PreAplusBuildNumber_KEY = "PreAplusBuildNumber";
	public static final int PreAplusBuildNumber = 6;


	public static class ARGS 
	{
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";

	}
}
