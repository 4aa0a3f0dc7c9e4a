/*
 * Reads the layout rows of one dashboard from ZDBDashboardConfig. The int and _KEY pairs let
 * callers pick a result column by zero-based position or by name. Rows come back sorted by ROWIDX,
 * then COLIDX, INNERROWIDX and INNERCOLIDX, so cells arrive in grid order: outer row and column
 * first, nested positions after.
 */
package com.zoho.reports.sql.constants;

public class ZDBDASHBOARDCONFIG{
	public static final String QUERY_NAME = "ZDBDashboardConfig";
	/**
	 * The select list holds 27 columns, and the index constants below mirror its order. Adding,
	 * dropping or moving a column here means renumbering every constant after it. A dashboard with
	 * no rows gives an empty result.
	 */
	public static final String TEMPLATE_QUERY = "select VIEWID,ROWIDX,COLIDX,INNERROWIDX,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,COLSPAN,TYPE,HTMLCONTENT,IMGFILEID,WIDTH,HEIGHT,LEGENDPOS,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,USEASFILTER,ID,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig where DASHBOARDID=${DASHBOARDID:LONG} order by ROWIDX,COLIDX,INNERROWIDX,INNERCOLIDX";
	public static final String DUMMY_QUERY = "select VIEWID,ROWIDX,COLIDX,INNERROWIDX,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,COLSPAN,TYPE,HTMLCONTENT,IMGFILEID,WIDTH,HEIGHT,LEGENDPOS,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,USEASFILTER,ID,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig where DASHBOARDID=1 order by ROWIDX,COLIDX,INNERROWIDX,INNERCOLIDX";
	public static class ARGS{
		public static final String DASHBOARDID = "DASHBOARDID";
		public static final String DASHBOARDID_TYPE = "LONG";
	}
	/**
	 * VIEWID comes first in the select list, so its index is 0; ENABLEALLUSERFILTERS comes last,
	 * so its index is 26.
	 */
	public static final int VIEWID = 0;
	public static final String VIEWID_KEY = "VIEWID";
	public static final int ROWIDX = 1;
	public static final String ROWIDX_KEY = "ROWIDX";
	public static final int COLIDX = 2;
	public static final String COLIDX_KEY = "COLIDX";
	public static final int INNERROWIDX = 3;
	public static final String INNERROWIDX_KEY = "INNERROWIDX";
	public static final int COLHEIGHT_PERC = 4;
	public static final String COLHEIGHT_PERC_KEY = "COLHEIGHT_PERC";
	public static final int TITLE = 5;
	public static final String TITLE_KEY = "TITLE";
	public static final int DESCRIPTION = 6;
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
	public static final int SEARCHBOX = 7;
	public static final String SEARCHBOX_KEY = "SEARCHBOX";
	public static final int EXPORT = 8;
	public static final String EXPORT_KEY = "EXPORT";
	public static final int VUD = 9;
	public static final String VUD_KEY = "VUD";
	/**
	 * COLSPAN is at 10 here but seventh in the column list of the ZDBDashboardRowUpdate insert.
	 * These indexes therefore cannot be reused to lay out insert tuples.
	 */
	public static final int COLSPAN = 10;
	public static final String COLSPAN_KEY = "COLSPAN";
	public static final int TYPE = 11;
	public static final String TYPE_KEY = "TYPE";
	public static final int HTMLCONTENT = 12;
	public static final String HTMLCONTENT_KEY = "HTMLCONTENT";
	public static final int IMGFILEID = 13;
	public static final String IMGFILEID_KEY = "IMGFILEID";
	public static final int WIDTH = 14;
	public static final String WIDTH_KEY = "WIDTH";
	public static final int HEIGHT = 15;
	public static final String HEIGHT_KEY = "HEIGHT";
	public static final int LEGENDPOS = 16;
	public static final String LEGENDPOS_KEY = "LEGENDPOS";
	public static final int SHOWVMFILTER = 17;
	public static final String SHOWVMFILTER_KEY = "SHOWVMFILTER";
	public static final int COLWIDTH = 18;
	public static final String COLWIDTH_KEY = "COLWIDTH";
	public static final int INNERCOLIDX = 19;
	public static final String INNERCOLIDX_KEY = "INNERCOLIDX";
	public static final int INNERCOLWIDTH = 20;
	public static final String INNERCOLWIDTH_KEY = "INNERCOLWIDTH";
	public static final int APPLYDASHGLOBALFILTERS = 21;
	public static final String APPLYDASHGLOBALFILTERS_KEY = "APPLYDASHGLOBALFILTERS";
	public static final int TL_COLUMN_MAPPING = 22;
	public static final String TL_COLUMN_MAPPING_KEY = "TL_COLUMN_MAPPING";
	public static final int USEASFILTER = 23;
	public static final String USEASFILTER_KEY = "USEASFILTER";
	/**
	 * ID comes 25th in the select list, after the layout and display fields, so its index is 24
	 * rather than 0.
	 */
	public static final int ID = 24;
	public static final String ID_KEY = "ID";
	public static final int COLLAPSELEGEND = 25;
	public static final String COLLAPSELEGEND_KEY = "COLLAPSELEGEND";
	public static final int ENABLEALLUSERFILTERS = 26;
	public static final String ENABLEALLUSERFILTERS_KEY = "ENABLEALLUSERFILTERS";
}
