package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDBDESC with give customer specific query tokens
 * 
 */
public class ZDBUPDATEDBDESC {

	/**
	 * stores the query name ZDBUPDATEDBDESC
	 */
	public static final String QUERY_NAME = "ZDBUpdateDBDesc";

	/**
	 * stores the template query for ZDBUPDATEDBDESC
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set DESCRIPTION='${DESC:STRING}',LASTCONFIGMODTIME=${MODTIME:LONG} "
			+ "where ID = ${DBID:LONG}";

	/**
	 * stores the dummy query for ZDBUPDATEDBDESC
	 */
	public static final String DUMMY_QUERY = "update ZDBDatabase set DESCRIPTION='X=Y',LASTCONFIGMODTIME=1 where ID = 1";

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

		/**
		 * stores the token name DESC
		 */
		public static final String DESC = "DESC";

		/**
		 * stores the token type of DESC
		 */
		public static final String DESC_TYPE = "STRING";
	}
}
