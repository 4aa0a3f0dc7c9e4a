/*
 * Query that reads TABLEOBJID from the ZDBQueryTblRefInfo row with the given ID; the result has
 * one column, or no rows when the ID is absent.
 */
package com.zoho.reports.sql.constants;

public class ZDBQUERYTBLPARENTID{
  	public static final String QUERY_NAME="ZDBQueryTblParentId";
  	public static final String TEMPLATE_QUERY="select TABLEOBJID from ZDBQueryTblRefInfo where ID = ${OBJID:LONG};";
  	public static final String DUMMY_QUERY = "select TABLEOBJID from ZDBQueryTblRefInfo where ID = 1;";

  	public static class ARGS 
  	{ 
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
  	}

  	/**
  	 * Result column index and key for TABLEOBJID; the index is 0 because it is the only selected
  	 * column.
  	 */
  	public static final int TABLEOBJID=0;
	public static final String TABLEOBJID_KEY="TABLEOBJID";	  	
 }
