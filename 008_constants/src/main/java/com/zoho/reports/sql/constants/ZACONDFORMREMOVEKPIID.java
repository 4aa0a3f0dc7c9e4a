/*
 * Holds the named delete that removes ZAKPICondFormat rows for one DBID whose KPIID has no
 * matching ZAConditionList row. Those rows are found by a left join and zc.ID IS NULL.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVEKPIID
{
	public static final String QUERY_NAME = "ZACondFormRemoveKPIID";
	/**
	 * This uses the MySQL-style multi-table delete; ZACondFormRemoveKPIID_pgsql carries the
	 * PostgreSQL text.
	 */
	public static final String TEMPLATE_QUERY = "delete zk from ZAKPICondFormat zk left join ZAConditionList zc on zk.KPIID=zc.KPIID where zc.ID is NULL AND zk.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete zk from ZAKPICondFormat zk left join ZAConditionList zc on zk.KPIID=zc.KPIID where zc.ID is NULL AND zk.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
