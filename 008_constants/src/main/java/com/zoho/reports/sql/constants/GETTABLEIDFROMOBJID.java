/*
 * Names a query that maps a ZDBDBObject ID to a TABLE_ID in TableDetails, going through the
 * ZDBTable row whose OBJID points at that object.
 */
package com.zoho.reports.sql.constants;

public class GETTABLEIDFROMOBJID  
{
	public static final String QUERY_NAME="GetTableIdFromObjId";
	/**
	 * Both joins are inner and dbobj.status must be 1, so an object with another status, or with
	 * no ZDBTable or TableDetails row, returns no row.
	 */
	public static final String TEMPLATE_QUERY="select td.TABLE_ID " +
							                    "from  ZDBDBObject dbobj " +
							                    "inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID " +
							                    "inner join TableDetails td on td.TABLE_ID = zdbt.ID " +
							                    "where dbobj.status=1 and dbobj.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY="select td.TABLE_ID " +
							                    "from  ZDBDBObject dbobj " +
							                    "inner join ZDBTable zdbt on zdbt.OBJID = dbobj.ID " +
							                    "inner join TableDetails td on td.TABLE_ID = zdbt.ID " +
							                    "where dbobj.status=1 and dbobj.ID=1";

	public static class ARGS 
	{
	public static final String OBJID="OBJID"; 
	public static final String OBJID_TYPE="LONG";
	}
	
	public static final int td_TABLE_ID=0;
	public static final String td_TABLE_ID_KEY="td_TABLE_ID";
	
}
