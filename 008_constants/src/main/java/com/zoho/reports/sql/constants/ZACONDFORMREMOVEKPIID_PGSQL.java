/*
 * Holds the PostgreSQL-syntax delete registered as ZACondFormRemoveKPIID_pgsql.
 */
package com.zoho.reports.sql.constants;

public class ZACONDFORMREMOVEKPIID_PGSQL
{
	public static final String QUERY_NAME = "ZACondFormRemoveKPIID_pgsql";
	/**
	 * ZAConditionList is named in the USING clause and matched on KPIID, with zc.ID IS NULL and
	 * the DBID argument as filters. In the dummy text the DBID is written as 1.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZAKPICondFormat using  ZAConditionList zc where  ZAKPICondFormat.KPIID=zc.KPIID and  zc.ID is NULL AND ZAKPICondFormat.DBID=${DBID:LONG};";
	public static final String DUMMY_QUERY = "delete from ZAKPICondFormat using  ZAConditionList zc where  ZAKPICondFormat.KPIID=zc.KPIID and  zc.ID is NULL AND ZAKPICondFormat.DBID=1;";

	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG"; 
	}

}
