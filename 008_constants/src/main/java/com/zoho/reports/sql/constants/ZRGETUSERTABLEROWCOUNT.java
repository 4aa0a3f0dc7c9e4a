/*
 * Looks up the stored ROWCOUNT from ZRTableResource for one table. A count is returned only when
 * the table's database object is active and not marked EXCLUDERESOURCE, and its database is active
 * and was created by one of the listed services.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERTABLEROWCOUNT{
	
	public static final String QUERY_NAME="ZRGetUserTableRowCount";
	
	/**
	 * CREATEDSERVICE is an OBJECT_ARRAY placeholder expanded into the IN list; in DUMMY_QUERY it
	 * becomes three sample values.
	 */
	public static final String TEMPLATE_QUERY="select tr.ROWCOUNT from ZRTableResource tr inner join ZDBTable tbl on tbl.ID=tr.TABLEID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID        inner join ZDBDatabase zd on zd.ID = dbo.DBID  where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND TABLEID=${TABLEID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and zd.STATUS = 1";
	
	public static final String DUMMY_QUERY="select tr.ROWCOUNT from ZRTableResource tr inner join ZDBTable tbl on tbl.ID=tr.TABLEID inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID        inner join ZDBDatabase zd on zd.ID = dbo.DBID  where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND TABLEID=1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and zd.STATUS = 1";
	
	public static final String tr_ROWCOUNT_KEY="tr_ROWCOUNT";
	
	public static final int tr_ROWCOUNT=0;
	
	public static class ARGS{
	 
		public static final String TABLEID="TABLEID";
	 
		public static final String TABLEID_TYPE="LONG";
	 
		public static final String CREATEDSERVICE="CREATEDSERVICE";
	 
		public static final String CREATEDSERVICE_TYPE="OBJECT_ARRAY";
	 
	}
}
