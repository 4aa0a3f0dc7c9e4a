/*
 * Runs the same resource-usage aggregate as ZROPRESOURCEUSAGE, but casts the three COALESCE sums
 * with PostgreSQL's ::int so those columns come back as integers. The join, filters and arguments
 * are unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZROPRESOURCEUSAGE_PGSQL {
	public static final String QUERY_NAME = "ZROPResourceUsage_pgsql";
	/**
	 * CREATEDSERVICE fills the IN list of creating services and EXCLUDEDUSERS the NOT IN list of
	 * owner ZUIDs. CRITERIA is pasted verbatim before the closing semicolon, so any extra clause
	 * it holds must be valid SQL on its own.
	 */
	public static final String TEMPLATE_QUERY = "selectCOALESCE(sum(dr.NO_OF_QT),0)::int,0,count(dr.DBID),COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::int,COALESCE(sum(dr.NO_OF_REPORTS),0)::intfrom ZRDBResource drinner join ZDBDatabase zdon dr.DBID=zd.ID and zd.STATUS=1 where zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY}) ${CRITERIA:STRING};";

	public static final String DUMMY_QUERY = "selectCOALESCE(sum(dr.NO_OF_QT),0)::int,0,count(dr.DBID),COALESCE(sum(dr.NO_OF_SCH_MAILS),0)::int,COALESCE(sum(dr.NO_OF_REPORTS),0)::intfrom ZRDBResource drinner join ZDBDatabase zdon dr.DBID=zd.ID and zd.STATUS=1 where zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\") STRING_CRITERIA;";
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS";
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY";
		public static final String CRITERIA = "CRITERIA";
		public static final String CRITERIA_TYPE = "STRING";
		public static final String CREATEDSERVICE = "CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
	}
}
