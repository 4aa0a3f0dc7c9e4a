package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDATABASEDATAMODTIME with give customer specific
 * query tokens
 * 
 */
public class ZDBUPDATEDATABASEDATAMODTIME {

	/**
	 * stores the query name ZDBUPDATEDATABASEDATAMODTIME
	 */
	public static final String QUERY_NAME = "ZDBUpdateDatabaseDataModTime";

	/**
	 * stores the template query for ZDBUPDATEDATABASEDATAMODTIME
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set LASTDATAMODTIME=${MODTIME:LONG} where ID = ${DBID:LONG}";

	/**
	 * stores the dummy query for ZDBUPDATEDATABASEDATAMODTIME
	 */
	public static final String DUMMY_QUERY = "update ZDBDatabase set LASTDATAMODTIME=1 where ID = 1";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name DBID
		 */
		public static final String DBID = "DBID";

		/**
		 * stores the token type of DBID
		 */
		public static final String DBID_TYPE = "LONG";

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
