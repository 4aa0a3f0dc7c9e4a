/*
 * Has the same effect as the joined update, written as UPDATE ... FROM: each ZDBDatabase
 * referenced by one of the OBJID objects gets both times set to MODTIME.
 */
package com.zoho.reports.sql.constants;

public class ZDBDATABASEDATADDLMODTIME_PGSQL{
	public static final String QUERY_NAME = "ZDBDatabaseDataDDLModTime_pgsql";
	/**
	 * The DBID=ZDBDatabase.ID test ties the FROM table to the target; without it every database
	 * row would be updated.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTDATAMODTIME=${MODTIME:LONG},LASTDDLMODTIME=${MODTIME:LONG} from ZDBDBObject where ZDBDBObject.ID in (${OBJID:NUMBER_ARRAY}) and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTDATAMODTIME=1,LASTDDLMODTIME=1 from ZDBDBObject where ZDBDBObject.ID in (1,2,3) and ZDBDBObject.DBID=ZDBDatabase.ID";
	public static class ARGS{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "NUMBER_ARRAY";
		public static final String MODTIME = "MODTIME";
		public static final String MODTIME_TYPE = "LONG";
	}
}
