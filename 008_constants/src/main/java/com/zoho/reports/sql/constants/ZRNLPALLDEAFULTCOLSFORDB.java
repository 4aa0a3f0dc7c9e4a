/*
 * Defines a select that returns the table, type, default column and default formula of each
 * ZRNLPDefaultColumns row whose table belongs to a given DBID. It joins dc.TABLEID to ZDBTable and
 * ZDBDBObject, so rows written by both the column insert and the formula insert come back.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPALLDEAFULTCOLSFORDB
{
	//Query Result Constants
	public static final int dc_TABLEID = 0;
	public static final String dc_TABLEID_KEY = "dc_TABLEID";
	public static final int dc_TYPE = 1;
	public static final String dc_TYPE_KEY = "dc_TYPE";
	public static final int dc_DEFAULT_COLUMNID = 2;
	public static final String dc_DEFAULT_COLUMNID_KEY = "dc_DEFAULT_COLUMNID";
	/**
	 * Index 3, fourth in the select list. On rows written by the column insert this holds whatever
	 * the table stores for the omitted DEFAULT_FORMULAID; the same holds for DEFAULT_COLUMNID at
	 * index 2 on formula rows.
	 */
	public static final int dc_DEFAULT_FORMULAID = 3;
	public static final String dc_DEFAULT_FORMULAID_KEY = "dc_DEFAULT_FORMULAID";

	//Select Query Argument(s)
	public static class ARGS
	{
		/**
		 * The where clause tests dbo.DBID and dbo.STATUS = 1, so despite the left joins, rows
		 * whose table has no matching object are dropped.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	//Select Query Name
	public static final String QUERY_NAME = "ZRNLPAllDeafultColsForDB";
	
	//Select Template Query
	public static final String TEMPLATE_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID, dc.DEFAULT_FORMULAID" + 
" from  ZRNLPDefaultColumns dc" + 
" left join ZDBTable zt on dc.TABLEID = zt.ID " + 
"left join ZDBDBObject dbo on zt.OBJID = dbo.ID" + 
" where dbo.DBID = ${DBID:LONG} and dbo.STATUS = 1";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID, dc.DEFAULT_FORMULAID" + 
" from  ZRNLPDefaultColumns dc" + 
" left join ZDBTable zt on dc.TABLEID = zt.ID " + 
"left join ZDBDBObject dbo on zt.OBJID = dbo.ID" + 
" where dbo.DBID = 1 and dbo.STATUS = 1";
	
}
