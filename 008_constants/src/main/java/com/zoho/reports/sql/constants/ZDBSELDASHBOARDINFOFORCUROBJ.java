/*
 * Holds the query that finds every ZDBDashboardConfig row whose VIEWID equals the argument, joined
 * to the owning dashboard's ZDBDBObject row that has STATUS 1. Each result row pairs the
 * dashboard's name and description with the config row's position, size, title and option columns,
 * twenty-five columns in all. The argument is named OBJID but is compared against VIEWID, and the
 * dummy copy uses 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zdbdbconfig.DASHBOARDID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,zdbdbconfig.DESCRIPTION,SEARCHBOX,EXPORT,VUD,LEGENDPOS,WIDTH,HEIGHT,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,USEASFILTER,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig zdbdbconfig inner join ZDBDBObject zdbobj on zdbdbconfig.DASHBOARDID = zdbobj.ID where VIEWID=:long<bind> and zdbobj.STATUS=1

*/


public class ZDBSELDASHBOARDINFOFORCUROBJ
{

	public static final String QUERY_NAME = "ZDBSelDashboardInfoForCurObj";

	/**
	 * The join on DASHBOARDID = zdbobj.ID together with zdbobj.STATUS=1 drops config rows whose
	 * dashboard object has any other STATUS, so a view placed in two dashboards yields rows only
	 * for those whose STATUS is 1.
	 */
	public static final String TEMPLATE_QUERY = "select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zdbdbconfig.DASHBOARDID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,zdbdbconfig.DESCRIPTION,SEARCHBOX,EXPORT,VUD,LEGENDPOS,WIDTH,HEIGHT,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,USEASFILTER,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig zdbdbconfig inner join ZDBDBObject zdbobj on zdbdbconfig.DASHBOARDID = zdbobj.ID where VIEWID=${OBJID:LONG} and zdbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zdbdbconfig.DASHBOARDID,ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,TITLE,zdbdbconfig.DESCRIPTION,SEARCHBOX,EXPORT,VUD,LEGENDPOS,WIDTH,HEIGHT,SHOWVMFILTER,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,APPLYDASHGLOBALFILTERS,TL_COLUMN_MAPPING,USEASFILTER,COLLAPSELEGEND,ENABLEALLUSERFILTERS from ZDBDashboardConfig zdbdbconfig inner join ZDBDBObject zdbobj on zdbdbconfig.DASHBOARDID = zdbobj.ID where VIEWID=1 and zdbobj.STATUS=1";

	public static class ARGS
	{
		
		
		
		
			/**
			 * Name and type match the ${OBJID:LONG} slot in TEMPLATE_QUERY, which is compared with
			 * VIEWID rather than with any OBJID column.
			 */
			public static final String OBJID = "OBJID" ;
			public static final String OBJID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Both tables have a DESCRIPTION column, so the keys keep the alias prefix to tell them apart:
	 * zdbobj_DESCRIPTION at index 1 is the dashboard object's, and zdbdbconfig_DESCRIPTION at
	 * index 9 is the config row's.
	 */
	public static final int zdbobj_DISPLAYNAME = 0;
	public static final  String  zdbobj_DISPLAYNAME_KEY="zdbobj_DISPLAYNAME";
	public static final int zdbobj_DESCRIPTION = 1;
	public static final  String  zdbobj_DESCRIPTION_KEY="zdbobj_DESCRIPTION";
	/**
	 * DASHBOARDID is qualified with zdbdbconfig because it is the join column, and the join makes
	 * its value equal zdbobj.ID in every row.
	 */
	public static final int zdbdbconfig_DASHBOARDID = 2;
	public static final  String  zdbdbconfig_DASHBOARDID_KEY="zdbdbconfig_DASHBOARDID";
	public static final int ROWIDX = 3;
	public static final  String  ROWIDX_KEY="ROWIDX";
	public static final int COLIDX = 4;
	public static final  String  COLIDX_KEY="COLIDX";
	public static final int INNERROWIDX = 5;
	public static final  String  INNERROWIDX_KEY="INNERROWIDX";
	public static final int COLSPAN = 6;
	public static final  String  COLSPAN_KEY="COLSPAN";
	public static final int COLHEIGHT_PERC = 7;
	public static final  String  COLHEIGHT_PERC_KEY="COLHEIGHT_PERC";
	public static final int TITLE = 8;
	public static final  String  TITLE_KEY="TITLE";
	public static final int zdbdbconfig_DESCRIPTION = 9;
	public static final  String  zdbdbconfig_DESCRIPTION_KEY="zdbdbconfig_DESCRIPTION";
	public static final int SEARCHBOX = 10;
	public static final  String  SEARCHBOX_KEY="SEARCHBOX";
	public static final int EXPORT = 11;
	public static final  String  EXPORT_KEY="EXPORT";
	public static final int VUD = 12;
	public static final  String  VUD_KEY="VUD";
	public static final int LEGENDPOS = 13;
	public static final  String  LEGENDPOS_KEY="LEGENDPOS";
	public static final int WIDTH = 14;
	public static final  String  WIDTH_KEY="WIDTH";
	public static final int HEIGHT = 15;
	public static final  String  HEIGHT_KEY="HEIGHT";
	public static final int SHOWVMFILTER = 16;
	public static final  String  SHOWVMFILTER_KEY="SHOWVMFILTER";
	public static final int COLWIDTH = 17;
	public static final  String  COLWIDTH_KEY="COLWIDTH";
	public static final int INNERCOLIDX = 18;
	public static final  String  INNERCOLIDX_KEY="INNERCOLIDX";
	public static final int INNERCOLWIDTH = 19;
	public static final  String  INNERCOLWIDTH_KEY="INNERCOLWIDTH";
	/**
	 * Indexes keep running in select list order up to ENABLEALLUSERFILTERS at 24; inserting a
	 * column in the query shifts every later index.
	 */
	public static final int APPLYDASHGLOBALFILTERS = 20;
	public static final  String  APPLYDASHGLOBALFILTERS_KEY="APPLYDASHGLOBALFILTERS";
	public static final int TL_COLUMN_MAPPING = 21;
	public static final  String  TL_COLUMN_MAPPING_KEY="TL_COLUMN_MAPPING";
	public static final int USEASFILTER = 22;
	public static final  String  USEASFILTER_KEY="USEASFILTER";
	public static final int COLLAPSELEGEND = 23;
	public static final  String  COLLAPSELEGEND_KEY="COLLAPSELEGEND";
	public static final int ENABLEALLUSERFILTERS = 24;
	public static final  String  ENABLEALLUSERFILTERS_KEY="ENABLEALLUSERFILTERS";
	
}
