/*
 * Defines a query that resolves a ZDBDBObject id to the TABLE_ID in TableDetails, going through
 * ZDBTable.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEIDFROMOBJECTIDFORTRASH
{
	public static final String QUERY_NAME = "ZDBGetTableIdFromObjectIdForTrash";
	/**
	 * Unlike the other lookups here, it accepts objects with status 0 as well as status 1, and it
	 * has no TYPE filter.
	 */
	public static final String TEMPLATE_QUERY = "select td.TABLE_ID from  ZDBDBObject dbobj inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID inner join TableDetails td on td.TABLE_ID = zdbt.ID where dbobj.status in (1,0) and dbobj.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select td.TABLE_ID from  ZDBDBObject dbobj inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID inner join TableDetails td on td.TABLE_ID = zdbt.ID where dbobj.status in (1,0) and dbobj.ID=1";
	
	public static final int td_TABLE_ID = 0;
	public static final String td_TABLE_ID_KEY = "td_TABLE_ID";
	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
