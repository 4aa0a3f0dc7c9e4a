/*
 * Describes a single-column query that reads CREATEDTIME from the ConnectorDBInfo row with the
 * given CONNDBINFOID. It takes one LONG argument, and the result sits at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCONNCREATEDTIME
{
	public static final String QUERY_NAME = "ZDBGetConnCreatedTime";

	/**
	 * No row comes back when the id is absent, so a reader of index 0 has to allow for an empty
	 * result.
	 */
	public static final String TEMPLATE_QUERY = "select CREATEDTIME from ConnectorDBInfo  where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	public static final String DUMMY_QUERY = "select CREATEDTIME from ConnectorDBInfo  where CONNDBINFOID = 1";

	public static class ARGS
	{
		public static final String CONNDBINFOID="CONNDBINFOID";

		public static final String CONNDBINFOID_TYPE="LONG";

	}

	public static final int CREATEDTIME = 0;

	public static final String CREATEDTIME_KEY = "CREATEDTIME";

}
