/*
 * Defines a select that lists the default-column rows of ZRNLPDefaultColumns for one DBID. It
 * follows each DEFAULT_COLUMNID through ZDBColumn, ColumnDetails and ZDBTable to the owning
 * ZDBDBObject. Result positions 0 to 2 follow the select list, and each _KEY name prefixes the
 * column with the alias dc.
 */
package com.zoho.reports.sql.constants;

public class ZRNLPALLDEAFULTCOLS
{
	//Query Result Constants
	public static final int dc_TABLEID = 0;
	/**
	 * Every join is a left join, but the where clause tests dbo.DBID and zc.STATUS. A row whose
	 * chain finds no column or no object is therefore dropped, and only columns with STATUS 1 are
	 * returned.
	 */
	public static final String dc_TABLEID_KEY = "dc_TABLEID";
	public static final int dc_TYPE = 1;
	public static final String dc_TYPE_KEY = "dc_TYPE";
	public static final int dc_DEFAULT_COLUMNID = 2;
	public static final String dc_DEFAULT_COLUMNID_KEY = "dc_DEFAULT_COLUMNID";

	//Select Query Argument(s)
	public static class ARGS
	{
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
	}
	
	//Select Query Name
	public static final String QUERY_NAME = "ZRNLPAllDeafultCols";
	
	//Select Template Query
	public static final String TEMPLATE_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID"+
" from  ZRNLPDefaultColumns dc"+
" left join ZDBColumn zc  on dc.DEFAULT_COLUMNID = zc.ID"+
" left join ColumnDetails cd on zc.ID = cd.COLUMN_ID left join ZDBTable zt on cd.TABLE_ID = zt.ID left join ZDBDBObject dbo on zt.OBJID = dbo.ID"+
" where dbo.DBID = ${DBID:LONG} and zc.STATUS = 1";
	
	//Dummy Query
	public static final String DUMMY_QUERY = "select     dc.TABLEID, dc.TYPE, dc.DEFAULT_COLUMNID"+
" from  ZRNLPDefaultColumns dc"+
" left join ZDBColumn zc  on dc.DEFAULT_COLUMNID = zc.ID"+
" left join ColumnDetails cd on zc.ID = cd.COLUMN_ID left join ZDBTable zt on cd.TABLE_ID = zt.ID left join ZDBDBObject dbo on zt.OBJID = dbo.ID"+
" where dbo.DBID = 1 and zc.STATUS = 1";
	
}
