/*
 * Inserts several ZDBDashboardConfig rows in one statement, taking them from a two-dimensional
 * VALUES argument.
 */
package com.zoho.reports.sql.constants;

public class ZDBDASHBOARDROWUPDATE{
	public static final String QUERY_NAME = "ZDBDashboardRowUpdate";
	/**
	 * Each inner array becomes one parenthesized tuple, and the tuples are joined with commas, as
	 * the dummy's (1,'one'),(2,'two') shows. Every tuple must follow the 22 listed columns, ID
	 * first and DASHBOARDID second. Columns not listed, such as COLWIDTH or USEASFILTER, are not
	 * set by this insert.
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBDashboardConfig (ID,DASHBOARDID,VIEWID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,TYPE,HTMLCONTENT,IMGFILEID,WIDTH,HEIGHT,LEGENDPOS,SHOWVMFILTER,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING)  values  ${VALUES:OBJECT_2D_ARRAY}";
	public static final String DUMMY_QUERY = "insert into ZDBDashboardConfig (ID,DASHBOARDID,VIEWID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,TYPE,HTMLCONTENT,IMGFILEID,WIDTH,HEIGHT,LEGENDPOS,SHOWVMFILTER,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING)  values  (1,'one'),(2,'two')";
	public static class ARGS{
		public static final String VALUES = "VALUES";
		public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
	}
}
