/*
 * Holds a named select that returns the IDs of resource databases with status 1 that no excluded
 * user owns and that have no connector whose service name is in a given list.
 */
package com.zoho.reports.sql.constants;

public class ZROP_NOTALLOWEDCONNECTORS
{
	public static final String QUERY_NAME = "ZROP_NotAllowedConnectors";
	/**
	 * Each OBJECT_ARRAY placeholder stands for a comma-separated list inside IN, shown as
	 * "1","2","3" in the dummy query.
	 */
	public static final String TEMPLATE_QUERY = "select dr.DBID from ZRDBResource dr inner join ZDBDatabase zd on dr.DBID=zd.ID and zd.STATUS=1 AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY}) and zd.ID NOT IN (select DBID from ConnectorDBInfo where SERVICENAME in (${CRITERIA:OBJECT_ARRAY}));";
	public static final String DUMMY_QUERY = "select dr.DBID from ZRDBResource dr inner join ZDBDatabase zd on dr.DBID=zd.ID and zd.STATUS=1 AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\") and zd.ID NOT IN (select DBID from ConnectorDBInfo where SERVICENAME in (\"1\",\"2\",\"3\"));";

	public static final int dr_DBID = 0;
	public static final String dr_DBID_KEY = "dr_DBID";

	public static class ARGS
	{
		public static final String CRITERIA = "CRITERIA";
		public static final String CRITERIA_TYPE = "OBJECT_ARRAY";
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS";
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY";
	}
}
