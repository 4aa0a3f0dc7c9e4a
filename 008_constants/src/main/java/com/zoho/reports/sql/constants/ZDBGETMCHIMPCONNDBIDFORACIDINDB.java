/*
 * Finds the connector entries in a DBID whose linked MChimpConnDBInfo row carries the given
 * ACCOUNTID and whose DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMCHIMPCONNDBIDFORACIDINDB 
{

	public static final String QUERY_NAME = "ZDBGetMchimpConnDBIdForAcIdInDB";
	
	/**
	 * USING (CONNDBINFOID) joins on the shared column name. The query may return zero or several
	 * rows, one per matching entry. ACCOUNTID is a STRING, so it is quoted, while DBID is a bare
	 * LONG.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join MChimpConnDBInfo mci using (CONNDBINFOID) where cdi.DBID=${DBID:LONG} and mci.ACCOUNTID = '${ACCOUNTID:STRING}' and cdi.DELETESTATUS=0";
	
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join MChimpConnDBInfo mci using (CONNDBINFOID) where cdi.DBID=1 and mci.ACCOUNTID = 'STRING_ACCOUNTID' and cdi.DELETESTATUS=0";
	
	public static final int cdi_CONNDBINFOID = 0;
	
	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

	
	
	public static class ARGS
	{
		public static final String DBID = "DBID";
		
		public static final String DBID_TYPE = "LONG";

		public static final String ACCOUNTID = "ACCOUNTID";
		
		public static final String ACCOUNTID_TYPE = "STRING";
	}
}
