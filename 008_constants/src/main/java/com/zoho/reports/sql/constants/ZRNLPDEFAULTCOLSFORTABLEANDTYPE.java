/*
 * Defines a select that returns the default column and formula ids stored in ZRNLPDefaultColumns
 * for one object id and one TYPE. It joins dc.TABLEID to ZDBTable and ZDBDBObject, then keeps rows
 * whose object ID equals OBJID, whose TYPE matches and whose object STATUS is 1.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPDEFAULTCOLSFORTABLEANDTYPE
{
	//Query Result Constants
	public static final int dc_TABLEID = 0;
	public static final String dc_TABLEID_KEY = "dc_TABLEID";
	public static final int dc_TYPE = 1;
	public static final String dc_TYPE_KEY = "dc_TYPE";
	public static final int dc_DEFAULT_COLUMNID = 2;
	public static final String dc_DEFAULT_COLUMNID_KEY = "dc_DEFAULT_COLUMNID";
	public static final int dc_DEFAULT_FORMULAID = 3;
	public static final String dc_DEFAULT_FORMULAID_KEY = "dc_DEFAULT_FORMULAID";

	//Select Query Argument(s)
	public static class ARGS
	{
		/**
		 * Compared with dbo.ID, which is reached through zt.OBJID, not with dc.TABLEID itself.
		 */
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
		/**
		 * An unquoted LONG. With OBJID 1 and TYPE 1, the dummy form's where clause reads dbo.ID =
		 * 1 and dc.TYPE =1.
		 */
		public static final String TYPE = "TYPE";
		public static final String TYPE_TYPE = "LONG";
	}
	
	//Select Query Name
	public static final String QUERY_NAME = "ZRNLPDefaultColsForTableAndType";
	
	//Select Template Query
	public static final String TEMPLATE_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID, dc.DEFAULT_FORMULAID" + 
" from  ZRNLPDefaultColumns dc" + 
" left join ZDBTable zt on dc.TABLEID = zt.ID " + 
"left join ZDBDBObject dbo on zt.OBJID = dbo.ID" + 
" where dbo.ID = ${OBJID:LONG} and dc.TYPE =${TYPE:LONG} and dbo.STATUS = 1";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID, dc.DEFAULT_FORMULAID" + 
" from  ZRNLPDefaultColumns dc" + 
" left join ZDBTable zt on dc.TABLEID = zt.ID " + 
"left join ZDBDBObject dbo on zt.OBJID = dbo.ID" + 
" where dbo.ID = 1 and dc.TYPE =1 and dbo.STATUS = 1";
	
}
