package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDASHBOARDMODIFIEDTIME with give customer
 * specific query tokens
 * 
 */
public class ZDBUPDATEDASHBOARDMODIFIEDTIME {

	/**
	 * stores the query name ZDBUPDATEDASHBOARDMODIFIEDTIME
	 */
	public static final String QUERY_NAME = "ZDBUpdateDashboardModifiedTime";

	/**
	 * stores the template query for ZDBUPDATEDASHBOARDMODIFIEDTIME
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDBObject set LASTMODIFIEDTIME=${MODTIME:LONG},LASTDESIGNMODTIME="
			+ "${MODTIME:LONG},LASTCONFIGMODTIME=${MODTIME:LONG} where ID=${DASHID:LONG}";

	/**
	 * stores the dummy query for ZDBUPDATEDASHBOARDMODIFIEDTIME
	 */
	public static final String DUMMY_QUERY = "update ZDBDBObject set LASTMODIFIEDTIME=1,LASTDESIGNMODTIME=1,LASTCONFIGMODTIME="
			+ "1 where ID=1";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name DASHID
		 */
		public static final String DASHID = "DASHID";

		/**
		 * stores the token type of DASHID
		 */
		public static final String DASHID_TYPE = "LONG";

		/**
		 * stores the token name MODTIME
		 */
		public static final String MODTIME = "MODTIME";

		/**
		 * stores the token type of MODTIME
		 */
		public static final String MODTIME_TYPE = "LONG";
	}
}
