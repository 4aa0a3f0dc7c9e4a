/*
 * Holds one named, parameterised SQL select that reads the layout and display columns of
 * ZDBDashboardConfig rows of type USERFILTERS for one dashboard. It also holds the names and
 * positions needed to bind the query's argument and read its results. A caller fills the OBJID
 * placeholder of TEMPLATE_QUERY using the ARGS names, runs the query, then reads each column by an
 * int index or a string key constant. The index constants follow the order of the select list, so
 * the two must change together.
 */
package com.zoho.reports.sql.constants;

public class ZDBSELDASHBOARDVMFILTERINFOFORCUROBJ
{

/**
 * Argument names and their declared types for the template placeholders. The type string matches
 * the one after the colon in ${OBJID:LONG}.
 */
public static class ARGS
{
public static final String OBJID = "OBJID";
public static final String OBJID_TYPE = "LONG";
}

public static final String QUERY_NAME = "ZDBSelDashboardVMFilterInfoForCurObj";
/**
 * The placeholder sits in the where clause, so each call returns only the USERFILTERS rows whose
 * DASHBOARDID equals OBJID. The result is empty when that dashboard has no such rows.
 */
public static final String TEMPLATE_QUERY = "select DASHBOARDID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,LEGENDPOS,WIDTH,HEIGHT,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig zdbdbconfig where zdbdbconfig.DASHBOARDID=${OBJID:LONG} and zdbdbconfig.TYPE='USERFILTERS';";
/**
 * Same text as the template, with OBJID replaced by the literal 1, so the query parses with no
 * argument bound.
 */
public static final String DUMMY_QUERY = "select DASHBOARDID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,DESCRIPTION,SEARCHBOX,EXPORT,VUD,LEGENDPOS,WIDTH,HEIGHT,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig zdbdbconfig where zdbdbconfig.DASHBOARDID=1 and zdbdbconfig.TYPE='USERFILTERS';";

/**
 * These are zero-based positions in the select list: DASHBOARDID is first at 0 and
 * ENABLEALLUSERFILTERS is last at 21, for 22 columns in all. Each *_KEY string repeats the column
 * name for lookups by name.
 */
public static final int DASHBOARDID = 0;
public static final String DASHBOARDID_KEY = "DASHBOARDID";
public static final int ROWIDX = 1;
public static final String ROWIDX_KEY = "ROWIDX";
public static final int COLIDX = 2;
public static final String COLIDX_KEY = "COLIDX";
public static final int INNERROWIDX = 3;
public static final String INNERROWIDX_KEY = "INNERROWIDX";
public static final int COLSPAN = 4;
public static final String COLSPAN_KEY = "COLSPAN";
public static final int COLHEIGHT_PERC = 5;
public static final String COLHEIGHT_PERC_KEY = "COLHEIGHT_PERC";
public static final int TITLE = 6;
public static final String TITLE_KEY = "TITLE";
public static final int DESCRIPTION = 7;
public static final String DESCRIPTION_KEY = "DESCRIPTION";
public static final int SEARCHBOX = 8;
public static final String SEARCHBOX_KEY = "SEARCHBOX";
public static final int EXPORT = 9;
public static final String EXPORT_KEY = "EXPORT";
public static final int VUD = 10;
public static final String VUD_KEY = "VUD";
public static final int LEGENDPOS = 11;
public static final String LEGENDPOS_KEY = "LEGENDPOS";
public static final int WIDTH = 12;
public static final String WIDTH_KEY = "WIDTH";
public static final int HEIGHT = 13;
public static final String HEIGHT_KEY = "HEIGHT";
public static final int SHOWVMFILTER = 14;
public static final String SHOWVMFILTER_KEY = "SHOWVMFILTER";
public static final int COLWIDTH = 15;
public static final String COLWIDTH_KEY = "COLWIDTH";
public static final int INNERCOLIDX = 16;
public static final String INNERCOLIDX_KEY = "INNERCOLIDX";
public static final int INNERCOLWIDTH = 17;
public static final String INNERCOLWIDTH_KEY = "INNERCOLWIDTH";
public static final int APPLYDASHGLOBALFILTERS = 18;
public static final String APPLYDASHGLOBALFILTERS_KEY = "APPLYDASHGLOBALFILTERS";
public static final int TL_COLUMN_MAPPING = 19;
public static final String TL_COLUMN_MAPPING_KEY = "TL_COLUMN_MAPPING";
public static final int COLLAPSELEGEND = 20;
public static final String COLLAPSELEGEND_KEY = "COLLAPSELEGEND";
public static final int ENABLEALLUSERFILTERS = 21;
public static final String ENABLEALLUSERFILTERS_KEY = "ENABLEALLUSERFILTERS";
}
