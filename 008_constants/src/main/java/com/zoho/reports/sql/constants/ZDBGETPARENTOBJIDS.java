/*
 * Names the query that takes one parent view and looks at its active columns. For each of them it
 * returns the object ID of the table that owns the column it refers to.
 */
package com.zoho.reports.sql.constants;

/**
 * Constants available for the Query.
 * 
 */
public class ZDBGETPARENTOBJIDS
{
	public static final String QUERY_NAME = "ZDBGetParentObjIds";

	/**
	 * With no DISTINCT, two columns that refer into the same table return that table's OBJID
	 * twice.
	 */
	public static final String TEMPLATE_QUERY = "select zt.OBJID from ZDBColumn zc inner join ColumnDetails cd on cd.COLUMN_ID = zc.REFERREDCOL inner join ZDBTable zt on zt.ID=cd.TABLE_ID "
			+ "where PARENTVIEWID=${VIEWID:LONG} and zc.STATUS=1";

	public static final String DUMMY_QUERY = "select zt.OBJID from ZDBColumn zc inner join ColumnDetails cd on cd.COLUMN_ID = zc.REFERREDCOL inner join ZDBTable zt on zt.ID=cd.TABLE_ID "
			+ "where PARENTVIEWID=1 and zc.STATUS=1";

	public static final int zt_OBJID = 0;
	public static final String zt_OBJID_KEY = "zt_OBJID";

	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
	}

}
