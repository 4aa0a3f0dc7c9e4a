/*
 * Names a query that totals ROWCOUNT across the table resources of one database. It counts only
 * objects with STATUS 1 and EXCLUDERESOURCE false, and only when the database was created by a
 * listed service and its owner is not in the excluded list. The single total sits at column 0.
 */
package com.zoho.reports.sql.constants;

public class ZROPDBROWCOUNT {
	
	public final static String QUERY_NAME = "ZROPDBRowCount";
	
	/**
	 * COALESCE turns the NULL sum of zero matching rows into 0. For example, tables holding 10, 20
	 * and 0 rows give 30, while a database filtered out by service or owner gives 0 rather than
	 * NULL.
	 */
	public static final String TEMPLATE_QUERY = "select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID inner join ZDBDatabase zd on zd.ID=ztr.DBID where dbo.STATUS=1 and ztr.DBID=${DBID:LONG} and dbo.EXCLUDERESOURCE =false AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) AND zd.OWNER_ZUID not in(${EXCLUDEDUSERS:OBJECT_ARRAY})";
	
	public static final String DUMMY_QUERY = "select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID inner join ZDBDatabase zd on zd.ID=ztr.DBID where dbo.STATUS=1 and ztr.DBID=1 and dbo.EXCLUDERESOURCE =false AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") AND zd.OWNER_ZUID not in(\"1\",\"2\",\"3\")";
	
	public static class ARGS {
		public static final String EXCLUDEDUSERS = "EXCLUDEDUSERS"; 
		public static final String EXCLUDEDUSERS_TYPE = "OBJECT_ARRAY"; 
		public static final String DBID = "DBID"; 
		public static final String DBID_TYPE = "LONG"; 
		public static final String CREATEDSERVICE = "CREATEDSERVICE"; 
		public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY"; 
	}

	public final static int COALESCE_sum_ztr_ROWCOUNT_0 = 0;
	
	public final static String COALESCE_sum_ztr_ROWCOUNT_0_KEY = "COALESCE_sum_ztr_ROWCOUNT_0";

}
