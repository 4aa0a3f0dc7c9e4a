/*
 * Describes a query that returns the CONNDBINFOID of each ConnectorDBInfo entry in one database
 * whose DELETESTATUS is 0 and whose ZRTwitterAdsConnInfo row has the given ACCOUNTID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORACCINTWITTERADSDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForAccInTwitterAdsDB";

	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRTwitterAdsConnInfo twai on twai.CONNDBINFOID=cdi.CONNDBINFOID and twai.ACCOUNTID='${ACCOUNTID:STRING}' and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRTwitterAdsConnInfo twai on twai.CONNDBINFOID=cdi.CONNDBINFOID and twai.ACCOUNTID='STRING_ACCOUNTID' and cdi.DBID=1 and cdi.DELETESTATUS=0";

	/**
	 * The LONG DBID is inserted unquoted, and the STRING ACCOUNTID fills the quoted marker, so the
	 * dummy text holds 1 and 'STRING_ACCOUNTID'.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String ACCOUNTID="ACCOUNTID";

		public static final String ACCOUNTID_TYPE="STRING";

	}

	/**
	 * The single result column sits at index 0 with the cdi_ alias prefix.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

}
