/*
 * Names a query that reads APPLICATIONID from ZRCreatorConnInfo for one CONNDBINFOID, with no join
 * or delete-status filter.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCREATORCONNDETAILS
{
	public static final String QUERY_NAME = "ZDBGetCreatorConnDetails";
	/**
	 * Every matching row is returned; nothing in the SQL limits the result to one.
	 */
	public static final String TEMPLATE_QUERY = "select APPLICATIONID from ZRCreatorConnInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";
	public static final String DUMMY_QUERY = "select APPLICATIONID from ZRCreatorConnInfo where CONNDBINFOID = 1";

	public static final int APPLICATIONID = 0;
	public static final String APPLICATIONID_KEY = "APPLICATIONID";

	public static class ARGS
	{
		public static final String CONNDBINFOID = "CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
