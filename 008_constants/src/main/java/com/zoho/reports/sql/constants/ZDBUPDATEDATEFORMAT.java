package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDATEFORMAT with give customer specific query
 * tokens
 * 
 */
public class ZDBUPDATEDATEFORMAT {

	/**
	 * stores the query name ZDBUPDATEDATEFORMAT
	 */
	public static final String QUERY_NAME = "ZDBUpdateDateFormat";

	/**
	 * stores the template query for ZDBUPDATEDATEFORMAT
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then "
			+ "'${ALIGNMENT:STRING}' else ALIGNMENT end,  DATEFORMAT = case when DATEFORMAT='${OLDDATE:STRING}' then "
			+ "'${FORMAT:STRING}' else DATEFORMAT end where COLUMNID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";

	/**
	 * stores the dummy query for ZDBUPDATEDATEFORMAT
	 */
	public static final String DUMMY_QUERY = "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then "
			+ "'STRING_ALIGNMENT' else ALIGNMENT end,  DATEFORMAT = case when DATEFORMAT='STRING_OLDDATE' then 'STRING_FORMAT' "
			+ "else DATEFORMAT end where COLUMNID in (1,2,3) and VIEWID in (1,2,3)";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name ALIGNMENT
		 */
		public static final String ALIGNMENT = "ALIGNMENT";
		
		/**
		 * stores the token type of ALIGNMENT
		 */
		public static final String ALIGNMENT_TYPE = "STRING";
		
		/**
		 * stores the token name FORMAT
		 */
		public static final String FORMAT = "FORMAT";
		
		/**
		 * stores the token type of FORMAT
		 */
		public static final String FORMAT_TYPE = "STRING";
		
		/**
		 * stores the token name VIEWID
		 */
		public static final String VIEWID = "VIEWID";
		
		/**
		 * stores the token type of VIEWID
		 */
		public static final String VIEWID_TYPE = "NUMBER_ARRAY";
		
		/**
		 * stores the token name OLDALIGN
		 */
		public static final String OLDALIGN = "OLDALIGN";
		
		/**
		 * stores the token type of OLDALIGN
		 */
		public static final String OLDALIGN_TYPE = "STRING";
		
		/**
		 * stores the token name COLIDS
		 */
		public static final String COLIDS = "COLIDS";
		
		/**
		 * stores the token type of COLIDS
		 */
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
		
		/**
		 * stores the token name OLDDATE
		 */
		public static final String OLDDATE = "OLDDATE";
		
		/**
		 * stores the token type of OLDDATE
		 */
		public static final String OLDDATE_TYPE = "STRING";
		
	}
}
