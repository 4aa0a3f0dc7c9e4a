package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE_PGSQL with
 * give customer specific query tokens
 * 
 */
public class ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE_PGSQL {

	/**
	 * stores the query name ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE_PGSQL
	 */
	public static final String QUERY_NAME = "ZDBUpdateDashboardInnerViewDeleteAuditTable_pgsql";

	/**
	 * stores the template query for
	 * ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE_PGSQL
	 */
	public static final String TEMPLATE_QUERY = "insert into ZDBInnerViewsDeleteAudit(DASHBOARDID,VIEWID) values "
			+ "${DELETEDINNERVIEWSINFO:OBJECT_2D_ARRAY} ON CONFLICT (VIEWID,DASHBOARDID) "
			+ "DO UPDATE SET DASHBOARDID=EXCLUDED.DASHBOARDID,VIEWID=EXCLUDED.VIEWID";

	/**
	 * stores the dummy query for
	 * ZDBUPDATEDASHBOARDINNERVIEWDELETEAUDITTABLE_PGSQL
	 */
	public static final String DUMMY_QUERY = "insert into ZDBInnerViewsDeleteAudit(DASHBOARDID,VIEWID) values (1,'one'),(2,'two') "
			+ "ON CONFLICT (VIEWID,DASHBOARDID) DO UPDATE SET DASHBOARDID=EXCLUDED.DASHBOARDID,"
			+ "VIEWID=EXCLUDED.VIEWID";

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
