package com.zoho.reports.sql.constants;

/**
 * <p>Query Name : ZRFetchDashboardsWithCommonInnerRow</p>
 * <p>Sql => select dc.DASHBOARDID from ZDBDashboardConfig dc left join ZDBDBObjectProps objprops on dc.DASHBOARDID = objprops.OBJID AND objprops.PROPKEY = 'ZRDashboardSaved' where dc.COLSPAN = 2 AND objprops.OBJID is NULL GROUP BY dc.DASHBOARDID, dc.ROWIDX, dc.COLIDX, dc.INNERROWIDX HAVING COUNT(dc.ID) > 1</p> <br/>
 */
public class ZRFETCHDASHBOARDSWITHCOMMONINNERROW { 
	
	public static final String QUERY_NAME = "ZRFetchDashboardsWithCommonInnerRow"; 
	
	/**
	 * Finds dashboards without the ZRDashboardSaved property where two or more COLSPAN 2 cells
	 * share the same row, column and inner row index. A dashboard appears once per such clash, so
	 * IDs may repeat.
	 */
	public static final String TEMPLATE_QUERY="select dc.DASHBOARDID from ZDBDashboardConfig dc left join ZDBDBObjectProps objprops on dc.DASHBOARDID = objprops.OBJID AND objprops.PROPKEY = 'ZRDashboardSaved' where dc.COLSPAN = 2 AND objprops.OBJID is NULL GROUP BY dc.DASHBOARDID, dc.ROWIDX, dc.COLIDX, dc.INNERROWIDX HAVING COUNT(dc.ID) > 1"; 
	
	public static final String DUMMY_QUERY="select dc.DASHBOARDID from ZDBDashboardConfig dc left join ZDBDBObjectProps objprops on dc.DASHBOARDID = objprops.OBJID AND objprops.PROPKEY = 'ZRDashboardSaved' where dc.COLSPAN = 2 AND objprops.OBJID is NULL GROUP BY dc.DASHBOARDID, dc.ROWIDX, dc.COLIDX, dc.INNERROWIDX HAVING COUNT(dc.ID) > 1"; 
	
	public static class ARGS { 
		
	} 
	
	public static final int dc_DASHBOARDID = 0;
	public static final String dc_DASHBOARDID_KEY = "dc_DASHBOARDID";
	
}
