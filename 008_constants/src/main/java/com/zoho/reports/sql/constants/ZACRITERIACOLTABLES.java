/*
 * Holds the named query that returns, for each criterion of a view, the column's COLUMN_NAME and
 * its TABLE_NAME. It also returns the criterion's ADDONTYPE, OPERATION and SUBTYPE. ZACriteria is
 * inner joined to ColumnDetails on COLUMN_ID and to TableDetails on TABLE_ID.
 */
package com.zoho.reports.sql.constants;

public class ZACRITERIACOLTABLES
{
	public static final String QUERY_NAME = "ZACriteriaColTables";
	/**
	 * Unlike ZACriteriaColList, this query has no alert-mapping filter, so criteria mapped to
	 * alerts are returned as well.
	 */
	public static final String TEMPLATE_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zac.ADDONTYPE,zac.OPERATION,zac.SUBTYPE from ZACriteria zac inner join ColumnDetails cd on zac.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid =  ${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "select cd.COLUMN_NAME,td.TABLE_NAME,zac.ADDONTYPE,zac.OPERATION,zac.SUBTYPE from ZACriteria zac inner join ColumnDetails cd on zac.COLUMN_ID=cd.COLUMN_ID inner join TableDetails td on cd.TABLE_ID=td.TABLE_ID  where viewid =  1";

	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG"; 
	}

	/**
	 * Positions 0 to 4 follow the select list, and zac_SUBTYPE = 4 is the last.
	 */
	public static final int cd_COLUMN_NAME = 0;
	public static final String cd_COLUMN_NAME_KEY = "cd_COLUMN_NAME";

	public static final int td_TABLE_NAME = 1;
	public static final String td_TABLE_NAME_KEY = "td_TABLE_NAME";

	public static final int zac_ADDONTYPE = 2;
	public static final String zac_ADDONTYPE_KEY = "zac_ADDONTYPE";

	public static final int zac_OPERATION = 3;
	public static final String zac_OPERATION_KEY = "zac_OPERATION";

	public static final int zac_SUBTYPE = 4;
	public static final String zac_SUBTYPE_KEY = "zac_SUBTYPE";

}
