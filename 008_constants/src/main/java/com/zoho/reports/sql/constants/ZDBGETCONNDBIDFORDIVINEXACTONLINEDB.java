/*
 * Describes a query that returns the CONNDBINFOID of each ConnectorDBInfo entry in one database
 * whose DELETESTATUS is 0 and whose ZAExactOnlineDBInfo row has the given ORGID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNDBIDFORDIVINEXACTONLINEDB
{
	public static final String QUERY_NAME = "ZDBGetConnDBIdForDivInExactOnlineDB";

	/**
	 * ORGID is typed LONG, so unlike the account lookups its marker is not quoted, and the dummy
	 * text puts a bare 1 there.
	 */
	public static final String TEMPLATE_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZAExactOnlineDBInfo ei on ei.CONNDBINFOID=cdi.CONNDBINFOID and ei.ORGID=${ORGID:LONG} and cdi.DBID=${DBID:LONG} and cdi.DELETESTATUS=0";

	public static final String DUMMY_QUERY = "select cdi.CONNDBINFOID from ConnectorDBInfo cdi inner join ZAExactOnlineDBInfo ei on ei.CONNDBINFOID=cdi.CONNDBINFOID and ei.ORGID=1 and cdi.DBID=1 and cdi.DELETESTATUS=0";

	public static class ARGS
	{
		public static final String ORGID="ORGID";

		public static final String ORGID_TYPE="LONG";

		public static final String DBID="DBID";

		public static final String DBID_TYPE="LONG";

	}

	/**
	 * Index 0 is the only result column, keyed with the cdi_ alias prefix.
	 */
	public static final int cdi_CONNDBINFOID = 0;

	public static final String cdi_CONNDBINFOID_KEY = "cdi_CONNDBINFOID";

}
