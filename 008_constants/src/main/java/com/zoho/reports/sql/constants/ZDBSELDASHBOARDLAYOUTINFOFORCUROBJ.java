/*
 * Holds the query that lists the ZRDashboardLayout rows placing a given view, each joined to its
 * dashboard's ZDBDBObject row with STATUS 1 for display name and description, plus the layout ID,
 * DASHBOARDID, size, position and MIGRATIONTYPE. The OBJID argument fills ${OBJID:LONG}, which is
 * compared with VIEWID, and the dummy copy uses 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zrdl.ID,DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zrdl inner join ZDBDBObject zdbobj on zrdl.DASHBOARDID = zdbobj.ID where VIEWID=:long<bind> and zdbobj.STATUS=1

*/


public class ZDBSELDASHBOARDLAYOUTINFOFORCUROBJ
{

	public static final String QUERY_NAME = "ZDBSelDashboardLayoutInfoForCurObj";

	public static final String TEMPLATE_QUERY = "select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zrdl.ID,DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zrdl inner join ZDBDBObject zdbobj on zrdl.DASHBOARDID = zdbobj.ID where VIEWID=${OBJID:LONG} and zdbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select zdbobj.DISPLAYNAME,zdbobj.DESCRIPTION,zrdl.ID,DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zrdl inner join ZDBDBObject zdbobj on zrdl.DASHBOARDID = zdbobj.ID where VIEWID=1 and zdbobj.STATUS=1";

	public static class ARGS
	{
		
		
		
		
			public static final String OBJID = "OBJID" ;
			public static final String OBJID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Aliased columns keep the alias as a key prefix, so the layout row's own ID is zrdl_ID at
	 * index 2, while the dashboard's id appears unprefixed as DASHBOARDID at 3 and equals
	 * zdbobj.ID through the join.
	 */
	public static final int zdbobj_DISPLAYNAME = 0;
	public static final  String  zdbobj_DISPLAYNAME_KEY="zdbobj_DISPLAYNAME";
	public static final int zdbobj_DESCRIPTION = 1;
	public static final  String  zdbobj_DESCRIPTION_KEY="zdbobj_DESCRIPTION";
	public static final int zrdl_ID = 2;
	public static final  String  zrdl_ID_KEY="zrdl_ID";
	public static final int DASHBOARDID = 3;
	public static final  String  DASHBOARDID_KEY="DASHBOARDID";
	public static final int WIDTH = 4;
	public static final  String  WIDTH_KEY="WIDTH";
	public static final int HEIGHT = 5;
	public static final  String  HEIGHT_KEY="HEIGHT";
	public static final int LEFTPOS = 6;
	public static final  String  LEFTPOS_KEY="LEFTPOS";
	public static final int TOPPOS = 7;
	public static final  String  TOPPOS_KEY="TOPPOS";
	public static final int MIGRATIONTYPE = 8;
	public static final  String  MIGRATIONTYPE_KEY="MIGRATIONTYPE";
	
}
