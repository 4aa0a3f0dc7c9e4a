/*
 * Defines a query that lists TABLE_NAME values for objects with TYPE 0 and STATUS 1 that were
 * created before one time and last modified after another.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLELIST
{
	public static final String QUERY_NAME = "ZDBGetTableList";
	/**
	 * Both comparisons are strict. With CREATEDTIME 100 and DATAMODTIME 50, an object created at
	 * 100, or last modified at exactly 50, is left out. An object created at 99 and modified at 51
	 * is kept.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_NAME FROM TableDetails td join ZDBTable zt on td.TABLE_ID = zt.ID join ZDBDBObject db on db.ID = zt.OBJID where db.CREATEDTIME < ${CREATEDTIME:LONG} and db.LASTDATAMODTIME > ${DATAMODTIME:LONG} and db.STATUS = 1 and db.TYPE = 0";
	public static final String DUMMY_QUERY = "select td.TABLE_NAME FROM TableDetails td join ZDBTable zt on td.TABLE_ID = zt.ID join ZDBDBObject db on db.ID = zt.OBJID where db.CREATEDTIME < 1 and db.LASTDATAMODTIME > 1 and db.STATUS = 1 and db.TYPE = 0";
	
	public static final int td_TABLE_NAME = 0;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";
	public static class ARGS {
		public static final String CREATEDTIME = "CREATEDTIME";
		public static final String CREATEDTIME_TYPE = "LONG";
		public static final String DATAMODTIME = "DATAMODTIME";
		public static final String DATAMODTIME_TYPE = "LONG";
	}
}
