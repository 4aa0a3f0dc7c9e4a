/*
 * Holds the query for the ZRDashboardLayout rows of TYPE 'USERFILTERS' in one dashboard, giving
 * their size, position and MIGRATIONTYPE.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zdbdl where zdbdl.DASHBOARDID=:long<bind> and zdbdl.TYPE='USERFILTERS';

*/


public class ZDBSELDASHBOARDLAYOUTVMFILTERINFOFORCUROBJ
{

	public static final String QUERY_NAME = "ZDBSelDashboardLayoutVMFilterInfoForCurObj";

	/**
	 * The ${OBJID:LONG} slot is compared with DASHBOARDID here, so callers pass a dashboard id
	 * under the OBJID name; both query strings include a trailing semicolon in their text.
	 */
	public static final String TEMPLATE_QUERY = "select DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zdbdl where zdbdl.DASHBOARDID=${OBJID:LONG} and zdbdl.TYPE='USERFILTERS';";

	public static final String DUMMY_QUERY = "select DASHBOARDID,WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE from ZRDashboardLayout zdbdl where zdbdl.DASHBOARDID=1 and zdbdl.TYPE='USERFILTERS';";

	public static class ARGS
	{
		
		
		
		
			public static final String OBJID = "OBJID" ;
			public static final String OBJID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * DASHBOARDID comes back at index 0 and repeats the bound argument, with the five layout
	 * columns following at 1 to 5.
	 */
	public static final int DASHBOARDID = 0;
	public static final  String  DASHBOARDID_KEY="DASHBOARDID";
	public static final int WIDTH = 1;
	public static final  String  WIDTH_KEY="WIDTH";
	public static final int HEIGHT = 2;
	public static final  String  HEIGHT_KEY="HEIGHT";
	public static final int LEFTPOS = 3;
	public static final  String  LEFTPOS_KEY="LEFTPOS";
	public static final int TOPPOS = 4;
	public static final  String  TOPPOS_KEY="TOPPOS";
	public static final int MIGRATIONTYPE = 5;
	public static final  String  MIGRATIONTYPE_KEY="MIGRATIONTYPE";
	
}
