package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE with give
 * customer specific query tokens
 * 
 */
public class ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE {

	/**
	 * stores the query name ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE
	 */
	public static final String QUERY_NAME = "ZDBUpdateDashboardInnerViewDeleteAuditTable";

	/**
	 * stores the template query for ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBInnerViewsDeleteAudit(DASHBOARDID,VIEWID) values "
			+ "${DELETEDINNERVIEWSINFO:OBJECT_2D_ARRAY} on duplicate key update DASHBOARDID=values(DASHBOARDID),VIEWID=values(VIEWID)";

	/**
	 * stores the dummy query for ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE
	 */
	public static final String DUMMY_QUERY = "insert into ZDBInnerViewsDeleteAudit(DASHBOARDID,VIEWID) values (1,'one'),(2,'two') on "
			+ "duplicate key update DASHBOARDID=values(DASHBOARDID),VIEWID=values(VIEWID)";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name DELETEDINNERVIEWSINFO
		 */
		public static final String DELETEDINNERVIEWSINFO = "DELETEDINNERVIEWSINFO";

		/**
		 * stores the token type of DELETEDINNERVIEWSINFO
		 */
		public static final String DELETEDINNERVIEWSINFO_TYPE = "OBJECT_2D_ARRAY";
	}
}
