/*
 * Describes a query that returns the CONNDBINFOID of each ConnectorDBInfo entry in one database
 * whose DELETESTATUS is 0 and whose ZRFBAdsConnInfo row has the given ACCOUNTID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORACCINFBADSDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForAccInFBAdsDB";

	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRFBAdsConnInfo fbai on fbai.CONNDBINFOID=cdi.CONNDBINFOID and fbai.ACCOUNTID='${ACCOUNTID:STRING}' and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZRFBAdsConnInfo fbai on fbai.CONNDBINFOID=cdi.CONNDBINFOID and fbai.ACCOUNTID='STRING_ACCOUNTID' and cdi.DBID=1 and cdi.DELETESTATUS=0";

	/**
	 * DBID is a LONG inserted as a bare number, and ACCOUNTID is a STRING placed inside the quotes
	 * in the template.
	 */
	public static class ARGS
	{
		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

		public static final String ACCOUNTID="ACCOUNTID";

		public static final String ACCOUNTID_TYPE="STRING";

	}

	/**
	 * Only one column is returned, and the cdi alias in the select gives the key its cdi_ prefix.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

}
