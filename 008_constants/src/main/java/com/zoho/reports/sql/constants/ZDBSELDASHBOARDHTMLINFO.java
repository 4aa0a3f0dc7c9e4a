/*
 * Holds the query for ZDBDashboardConfig rows of TYPE 'HTML' in one dashboard, read from that
 * single table with DASHBOARDID bound through ${DASHBOARDID:LONG}; the dummy copy puts 1 in that
 * slot. Index constants give each of the ten columns its place in the row along with a matching
 * map key.
 */
package com.zoho.reports.sql.constants;

/*

	SELECT command= select ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,HTMLCONTENT,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,ID from ZDBDashboardConfig where TYPE='HTML' and DASHBOARDID=:long<bind>

*/


public class ZDBSELDASHBOARDHTMLINFO
{

	public static final String QUERY_NAME = "ZDBSelDashboardHTMLInfo";

	public static final String TEMPLATE_QUERY = "select ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,HTMLCONTENT,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,ID from ZDBDashboardConfig where TYPE='HTML' and DASHBOARDID=${DASHBOARDID:LONG}";

	public static final String DUMMY_QUERY = "select ROWIDX,COLIDX,INNERROWIDX,COLSPAN,COLHEIGHT_PERC,HTMLCONTENT,COLWIDTH,INNERCOLIDX,INNERCOLWIDTH,ID from ZDBDashboardConfig where TYPE='HTML' and DASHBOARDID=1";

	public static class ARGS
	{
		
		
		
		
			public static final String DASHBOARDID = "DASHBOARDID" ;
			public static final String DASHBOARDID_TYPE = "LONG" ;
			
		
		
	}

	
	/**
	 * Indexes match the select list order, from ROWIDX at 0 to ID at 9, and no column is
	 * alias-qualified, so each key equals its column name. Reordering the select list in either
	 * query string means changing these numbers with it.
	 */
	public static final int ROWIDX = 0;
	public static final  String  ROWIDX_KEY="ROWIDX";
	public static final int COLIDX = 1;
	public static final  String  COLIDX_KEY="COLIDX";
	public static final int INNERROWIDX = 2;
	public static final  String  INNERROWIDX_KEY="INNERROWIDX";
	public static final int COLSPAN = 3;
	public static final  String  COLSPAN_KEY="COLSPAN";
	public static final int COLHEIGHT_PERC = 4;
	public static final  String  COLHEIGHT_PERC_KEY="COLHEIGHT_PERC";
	public static final int HTMLCONTENT = 5;
	public static final  String  HTMLCONTENT_KEY="HTMLCONTENT";
	public static final int COLWIDTH = 6;
	public static final  String  COLWIDTH_KEY="COLWIDTH";
	public static final int INNERCOLIDX = 7;
	public static final  String  INNERCOLIDX_KEY="INNERCOLIDX";
	public static final int INNERCOLWIDTH = 8;
	public static final  String  INNERCOLWIDTH_KEY="INNERCOLWIDTH";
	public static final int ID = 9;
	public static final  String  ID_KEY="ID";
	
}
