/*
 * Describes a query that returns the CONNDBINFOID of each ConnectorDBInfo entry in one database
 * whose DELETESTATUS is 0 and whose ZRLinkedInAdsConnInfo row has the given ACCOUNTID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORACCINLINKEDINADSDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForAccInLinkedInAdsDB";

	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRLinkedInAdsConnInfo lai on lai.CONNDBINFOID=cdi.CONNDBINFOID and lai.ACCOUNTID='${ACCOUNTID:STRING}' and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRLinkedInAdsConnInfo lai on lai.CONNDBINFOID=cdi.CONNDBINFOID and lai.ACCOUNTID='STRING_ACCOUNTID' and cdi.DBID=1 and cdi.DELETESTATUS=0";

	/**
	 * DBID goes into the template as a bare number, and ACCOUNTID as the contents of a quoted
	 * string literal.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String ACCOUNTID="ACCOUNTID";

		public static final String ACCOUNTID_TYPE="STRING";

	}

	/**
	 * Index 0 is the only position, keyed cdi_CONNDBINFOID after the alias used in the select.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

}
