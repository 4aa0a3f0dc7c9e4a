/*
 * Holds the text and metadata of one named SQL query that lists CONNMODINFOID and DFSID pairs from
 * ConnectorModuleDataFetchAudit, limited to the ConnectorModuleInfo rows of one CONNDBINFOID and
 * to one audit TYPE. Each marker in TEMPLATE_QUERY has the form ${NAME:TYPE}, and ARGS repeats
 * those names and types as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLCONNDFSIDSWITHTYPE
{
	public static final String dfsAdt_CONNMODINFOID_KEY = "dfsAdt_CONNMODINFOID";
	public static final String dfsAdt_DFSID_KEY = "dfsAdt_DFSID";

	public static final String QUERY_NAME = "ZDBGetAllConnDFSIDsWithType";
	public static final String TEMPLATE_QUERY = "select dfsAdt.CONNMODINFOID, dfsAdt.DFSID from ConnectorModuleDataFetchAudit dfsAdt   inner join ConnectorModuleInfo cmi   on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID   where cmi.CONNDBINFOID = ${CONNDBINFOID:LONG} and dfsAdt.TYPE=${TYPE:LONG}";
	/**
	 * Positions are zero-based in select order, so 0 reads CONNMODINFOID and 1 reads DFSID; each
	 * _KEY string is the same column prefixed with the dfsAdt alias.
	 */
	public static final int dfsAdt_CONNMODINFOID=0;
	public static final int dfsAdt_DFSID=1;
	public static final String DUMMY_QUERY = "select dfsAdt.CONNMODINFOID, dfsAdt.DFSID from ConnectorModuleDataFetchAudit dfsAdt   inner join ConnectorModuleInfo cmi   on dfsAdt.CONNMODINFOID = cmi.CONNMODINFOID   where cmi.CONNDBINFOID = 1 and dfsAdt.TYPE=1";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String TYPE = "TYPE";

		public static final String CONNDBINFOID_TYPE = "LONG";
		public static final String TYPE_TYPE = "LONG";

	}
}
