/*
 * Names a query that returns the APPLICATIONID of each ZRCreatorConnInfo row whose ConnectorDBInfo
 * entry, joined on CONNDBINFOID, belongs to one DBID and has DELETESTATUS 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATORAPPSFORDB
{
	public static final String QUERY_NAME = "ZDBGetCreatorAppsForDB";
	/**
	 * APPLICATIONID is unqualified, so it has to stay unique across the two joined tables, or the
	 * statement becomes ambiguous.
	 */
	public static final String TEMPLATE_QUERY = "select APPLICATIONID from ZRCreatorConnInfo cr inner join ConnectorDBInfo cdi on cr.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = ${DBID:LONG} and cdi.DELETESTATUS = 0";
	public static final String DUMMY_QUERY = "select APPLICATIONID from ZRCreatorConnInfo cr inner join ConnectorDBInfo cdi on cr.CONNDBINFOID = cdi.CONNDBINFOID where cdi.DBID = 1 and cdi.DELETESTATUS = 0";

	public static final int APPLICATIONID = 0;
	public static final String APPLICATIONID_KEY = "APPLICATIONID";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}

}
