/*
 * Describes a query that finds the connector entry id and client name for a Bing Ads account in
 * one database. It joins ConnectorDBInfo to ZRBingAdsConnInfo on CONNDBINFOID and keeps only rows
 * whose DELETESTATUS is 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORACCINBINGADSDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForAccInBingAdsDB";

	/**
	 * The ACCOUNTID marker sits inside single quotes, so its filled-in text becomes a SQL string
	 * literal, while DBID is inserted as a bare number.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID,cdi.CLIENTNAME from ConnectorDBInfo cdi inner join ZRBingAdsConnInfo bai on bai.CONNDBINFOID=cdi.CONNDBINFOID and bai.ACCOUNTID='${ACCOUNTID:STRING}' and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	/**
	 * Here the STRING marker becomes 'STRING_ACCOUNTID' and the LONG marker becomes 1.
	 */
	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID,cdi.CLIENTNAME from ConnectorDBInfo cdi inner join ZRBingAdsConnInfo bai on bai.CONNDBINFOID=cdi.CONNDBINFOID and bai.ACCOUNTID='STRING_ACCOUNTID' and cdi.DBID=1 and cdi.DELETESTATUS=0";

	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String ACCOUNTID="ACCOUNTID";

		public static final String ACCOUNTID_TYPE="STRING";

	}

	/**
	 * Two result positions, both with the cdi_ prefix. Among the account lookups shown, only this
	 * one also returns CLIENTNAME.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

	public static final int cdi_CLIENTNAME = 1;

	public static final String cdi_CLIENTNAME_KEY = "cdi_CLIENTNAME";

}
