/*
 * Holds the query for the HTML blocks of one dashboard: each ZRDHTMLContent row joined by shared
 * ID to its ZRDashboardLayout row of TYPE 'HTML', giving size, position, MIGRATIONTYPE, CONTENT
 * and CONFIGID. The ARGS entry names the ${DASHBOARDID:LONG} slot, and the dummy copy fills it
 * with 1.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select zrdl.WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE,zrdhtml.CONTENT,CONFIGID from ZRDHTMLContent zrdhtml inner join ZRDashboardLayout zrdl on zrdhtml.ID = zrdl.ID where zrdl.DASHBOARDID=:long<bind> and zrdl.TYPE = 'HTML'

*/


public class ZDBSELDASHBOARDHTMLCONTENTINFO
{

	public static final String QUERY_NAME = "ZDBSelDashboardHTMLContentInfo";

	public static final String TEMPLATE_QUERY = "select zrdl.WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE,zrdhtml.CONTENT,CONFIGID from ZRDHTMLContent zrdhtml inner join ZRDashboardLayout zrdl on zrdhtml.ID = zrdl.ID where zrdl.DASHBOARDID=${DASHBOARDID:LONG} and zrdl.TYPE = 'HTML'";

	public static final String DUMMY_QUERY = "select zrdl.WIDTH,HEIGHT,LEFTPOS,TOPPOS,MIGRATIONTYPE,zrdhtml.CONTENT,CONFIGID from ZRDHTMLContent zrdhtml inner join ZRDashboardLayout zrdl on zrdhtml.ID = zrdl.ID where zrdl.DASHBOARDID=1 and zrdl.TYPE = 'HTML'";

	public static class ARGS
	{
		
		
		
		
			public static final String DASHBOARDID = "DASHBOARDID" ;
			public static final String DASHBOARDID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Only WIDTH and CONTENT carry an alias in the select list, so only their keys take the zrdl_
	 * and zrdhtml_ prefix while the rest keep the bare column name; indexes run 0 to 6 in select
	 * order.
	 */
	public static final int zrdl_WIDTH = 0;
	public static final  String  zrdl_WIDTH_KEY="zrdl_WIDTH";
	public static final int HEIGHT = 1;
	public static final  String  HEIGHT_KEY="HEIGHT";
	public static final int LEFTPOS = 2;
	public static final  String  LEFTPOS_KEY="LEFTPOS";
	public static final int TOPPOS = 3;
	public static final  String  TOPPOS_KEY="TOPPOS";
	public static final int MIGRATIONTYPE = 4;
	public static final  String  MIGRATIONTYPE_KEY="MIGRATIONTYPE";
	public static final int zrdhtml_CONTENT = 5;
	public static final  String  zrdhtml_CONTENT_KEY="zrdhtml_CONTENT";
	public static final int CONFIGID = 6;
	public static final  String  CONFIGID_KEY="CONFIGID";
	
}
