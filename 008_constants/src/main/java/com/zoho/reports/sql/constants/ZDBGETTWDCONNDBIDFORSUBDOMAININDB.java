/*
 * Named SQL, result position and argument names for finding the CONNDBINFOID of a not-deleted
 * ConnectorDBInfo row in one DBID whose TWDeskDBInfo row has a given SUBDOMAIN.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTWDCONNDBIDFORSUBDOMAININDB
{
	public static final String QUERY_NAME = "ZDBGetTWDConnDBIdForSubdomainInDB";
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join TWDeskDBInfo zdi using (CONNDBINFOID) where cdi.DBID=${DBID:LONG} and zdi.SUBDOMAIN = '${SUBDOMAIN:STRING}' and cdi.DELETESTATUS=0";
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join TWDeskDBInfo zdi using (CONNDBINFOID) where cdi.DBID=1 and zdi.SUBDOMAIN = 'STRING_SUBDOMAIN' and cdi.DELETESTATUS=0";
	public static final int cdi_CONNDBINFOID = 0;
	/**
	 * The key is the selected column cdi.CONNDBINFOID with its alias dot turned into an
	 * underscore.
	 */
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

	public static class ARGS
	{
		public static final String SUBDOMAIN = "SUBDOMAIN";
		public static final String SUBDOMAIN_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
}
