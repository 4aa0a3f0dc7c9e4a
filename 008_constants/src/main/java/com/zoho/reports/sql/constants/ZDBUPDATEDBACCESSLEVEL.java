package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDBACCESSLEVEL with give customer specific query
 * tokens
 * 
 */
public class ZDBUPDATEDBACCESSLEVEL {

	/**
	 * stores the query name ZDBUPDATEDBACCESSLEVEL
	 */
	public static final String QUERY_NAME = "ZDBUpdateDBAccessLevel";

	/**
	 * stores the template query for ZDBUPDATEDBACCESSLEVEL
	 */
	public static final String TEMPLATE_QUERY = "update ZDBDatabase set ISPUBLIC=${ISPUBLIC:BOOLEAN}, ISLISTED=${ISLISTED:BOOLEAN} "
			+ ", LASTCONFIGMODTIME=${MODTIME:LONG}  where ID=${DBID:LONG} and OWNER_ZUID=${OWNER_ZUID:LONG}";

	/**
	 * stores the dummy query for ZDBUPDATEDBACCESSLEVEL
	 */
	public static final String DUMMY_QUERY = "update ZDBDatabase set ISPUBLIC=true, ISLISTED=true , LASTCONFIGMODTIME=1  where ID=1 and OWNER_ZUID=1";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name ISLISTED
		 */
		public static final String ISLISTED = "ISLISTED";
		
		/**
		 * stores the token type of ISLISTED
		 */
		public static final String ISLISTED_TYPE = "BOOLEAN";
		
		/**
		 * stores the token name OWNER_ZUID
		 */
		public static final String OWNER_ZUID = "OWNER_ZUID";
		
		/**
		 * stores the token type of OWNER_ZUID
		 */
		public static final String OWNER_ZUID_TYPE = "LONG";
		
		/**
		 * stores the token name DBID
		 */
		public static final String DBID = "DBID";
		
		/**
		 * stores the token type of DBID
		 */
		public static final String DBID_TYPE = "LONG";
		
		/**
		 * stores the token name ISPUBLIC
		 */
		public static final String ISPUBLIC = "ISPUBLIC";
		
		/**
		 * stores the token type of ISPUBLIC
		 */
		public static final String ISPUBLIC_TYPE = "BOOLEAN";
		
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
