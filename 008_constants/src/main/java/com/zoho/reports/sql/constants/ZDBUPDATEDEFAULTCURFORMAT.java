package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDEFAULTCURFORMAT with give customer specific
 * query tokens
 * 
 */
public class ZDBUPDATEDEFAULTCURFORMAT {

	/**
	 * stores the query name ZDBUPDATEDEFAULTCURFORMAT
	 */
	public static final String QUERY_NAME = "ZDBUpdateDefaultCurFormat";

	/**
	 * stores the template query for ZDBUPDATEDEFAULTCURFORMAT
	 */
	public static final String TEMPLATE_QUERY = "update ZDBColumn set CURRENCY_FORMAT='${CURFRT:STRING}' where ID = ${COLID:LONG} "
			+ "and PARENTVIEWID in (${VIEWID:NUMBER_ARRAY}) ;";

	/**
	 * stores the dummy query for ZDBUPDATEDEFAULTCURFORMAT
	 */
	public static final String DUMMY_QUERY = "update ZDBColumn set CURRENCY_FORMAT='STRING_CURFRT' where ID = 1 "
			+ "and PARENTVIEWID in (1,2,3) ;";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name CURFRT
		 */
		public static final String CURFRT = "CURFRT";

		/**
		 * stores the token type of CURFRT
		 */
		public static final String CURFRT_TYPE = "STRING";

		/**
		 * stores the token name VIEWID
		 */
		public static final String VIEWID = "VIEWID";

		/**
		 * stores the token type of VIEWID
		 */
		public static final String VIEWID_TYPE = "NUMBER_ARRAY";

		/**
		 * stores the token name COLID
		 */
		public static final String COLID = "COLID";

		/**
		 * stores the token type of COLID
		 */
		public static final String COLID_TYPE = "LONG";
	}
}
