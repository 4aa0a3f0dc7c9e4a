/*
 * Holds one named SQL query over ZDBColumn joined to ZDBDervRefColumns, the positions and key
 * names of its two result columns, and the one argument its template needs; DUMMY_QUERY is the
 * same text with the ${VIEWID:LONG} token written as 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFORMULAOVERONTHEFLYFORMULAREFMAP
{
	public static final String QUERY_NAME ="ZDBGetFormulaOverOnTheFlyFormulaRefMap";
	
	/**
	 * Positions count from 0 in the select list: COLUMNID first, REFERREDCOL second.
	 */
	public static final int refcol_COLUMNID =0   ;
	public static final int refcol_REFERREDCOL =1   ;
	
	public static final String refcol_COLUMNID_KEY = "refcol_COLUMNID" ; 
	public static final String refcol_REFERREDCOL_KEY = "refcol_REFERREDCOL" ; 
	
	public static final String TEMPLATE_QUERY = "select refcol.COLUMNID,refcol.REFERREDCOL from ZDBColumn zdbcol  inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.IDwhere zdbcol.STATUS = 1 and zdbcol.ISMATERIALIZED=false and zdbcol.PARENTVIEWID=${VIEWID:LONG}" ;
	public static final String DUMMY_QUERY = "select refcol.COLUMNID,refcol.REFERREDCOL from ZDBColumn zdbcol  inner join ZDBDervRefColumns refcol on refcol.REFERREDCOL = zdbcol.IDwhere zdbcol.STATUS = 1 and zdbcol.ISMATERIALIZED=false and zdbcol.PARENTVIEWID=1" ;
	
	public static class ARGS 
	{
		public static final String VIEWID="VIEWID" ;
		public static final String VIEWID_TYPE="LONG" ;
	
	
	}
	
	
}
