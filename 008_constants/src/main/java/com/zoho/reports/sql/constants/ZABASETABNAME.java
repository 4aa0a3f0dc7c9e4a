/*
 * Holds the named query that finds the TABLE_NAME of the table behind one ZDBView. It joins the
 * view's TABLEID to TableDetails.TABLE_ID for the view whose ID is OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZABASETABNAME
{
	public static final String QUERY_NAME = "ZABaseTabName";
	public static final String TEMPLATE_QUERY = "select TABLE_NAME from TableDetails td inner join ZDBView v on v.TABLEID=td.TABLE_ID  where v.ID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select TABLE_NAME from TableDetails td inner join ZDBView v on v.TABLEID=td.TABLE_ID  where v.ID=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

	/**
	 * TABLE_NAME is the only column, at position 0. No row comes back if the view or its table row
	 * is missing.
	 */
	public static final int TABLE_NAME = 0;
	public static final String TABLE_NAME_KEY = "TABLE_NAME";

}
