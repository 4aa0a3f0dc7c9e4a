/*
 * Same row-count lookup as the table-ID variant, but keyed on the database object: dbo.ID must
 * equal the OBJID argument, with the same active-status, EXCLUDERESOURCE and creating-service
 * filters.
 */
package com.zoho.reports.sql.constants;

public class ZRGETUSERTABLEROWCOUNTBYOBJID{
	
	public static final String QUERY_NAME="ZRGetUserTableRowCountByObjId";
	
	/**
	 * The inner joins drop any table whose ZDBTable, ZDBDBObject or ZDBDatabase row is missing, so
	 * such tables return no row rather than a NULL count.
	 */
	public static final String TEMPLATE_QUERY="select tr.ROWCOUNT from ZRTableResource tr  inner join ZDBTable tbl on tbl.ID=tr.TABLEID  inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID  inner join ZDBDatabase zd on zd.ID = dbo.DBID  where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND dbo.ID=${OBJID:LONG} AND zd.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) and zd.STATUS = 1";
	
	public static final String DUMMY_QUERY="select tr.ROWCOUNT from ZRTableResource tr  inner join ZDBTable tbl on tbl.ID=tr.TABLEID  inner join ZDBDBObject dbo on dbo.ID=tbl.OBJID  inner join ZDBDatabase zd on zd.ID = dbo.DBID  where dbo.STATUS=1 and (dbo.EXCLUDERESOURCE != true) AND dbo.ID=1 AND zd.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") and zd.STATUS = 1";
	
	public static final String tr_ROWCOUNT_KEY="tr_ROWCOUNT";
	
	public static final int tr_ROWCOUNT=0;
	
	public static class ARGS{
	 
		public static final String OBJID="OBJID";
	 
		public static final String OBJID_TYPE="LONG";
	 
		public static final String CREATEDSERVICE="CREATEDSERVICE";
	 
		public static final String CREATEDSERVICE_TYPE="OBJECT_ARRAY";
	 
	}
}
