/*
 * Sums ROWCOUNT from ZRTableResource over one owner's tables. It counts only objects and databases
 * with STATUS=1, made by the listed services and not marked EXCLUDERESOURCE.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERROWCOUNT{
	public static final String QUERY_NAME="ZRUserRowCount";
	/**
	 * COALESCE turns the NULL sum of an empty match into 0. A NULL EXCLUDERESOURCE makes the !=
	 * true test unknown, so those rows are dropped as well.
	 */
	public static final String TEMPLATE_QUERY="select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1  inner join ZDBDatabase zd on zd.ID=ztr.DBID and zd.STATUS=1 where dbo.EXCLUDERESOURCE != true AND zd.OWNER_ZUID=${OWNER_ZUID:LONG}    AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
	public static final String DUMMY_QUERY="select COALESCE(sum(ztr.ROWCOUNT),0) from ZRTableResource ztr inner join ZDBTable zt on zt.ID=ztr.TABLEID inner join ZDBDBObject dbo on dbo.ID=zt.OBJID and dbo.STATUS=1  inner join ZDBDatabase zd on zd.ID=ztr.DBID and zd.STATUS=1 where dbo.EXCLUDERESOURCE != true AND zd.OWNER_ZUID=1    AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
	/**
	 * Position 0 of the one-column result.
	 */
	public static final int COALESCE_sum_ztr_ROWCOUNT_0=0;
	public static final String COALESCE_sum_ztr_ROWCOUNT_0_KEY="COALESCE_sum_ztr_ROWCOUNT_0";
	public static class ARGS{
		public static final String OWNER_ZUID="OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE="LONG";
		/**
		 * The placeholder is CREATEDSERVICE while the column is CREATEDBYSERVICE, so the service
		 * list must be bound under this name.
		 */
		public static final String CREATEDSERVICE="CREATEDSERVICE";
		public static final String CREATEDSERVICE_TYPE="OBJECT_ARRAY";
	}
}
