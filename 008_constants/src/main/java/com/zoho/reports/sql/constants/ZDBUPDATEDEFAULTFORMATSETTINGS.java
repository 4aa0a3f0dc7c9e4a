package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATEDEFAULTFORMATSETTINGS with give customer
 * specific query tokens
 * 
 */
public class ZDBUPDATEDEFAULTFORMATSETTINGS {

	/**
	 * stores the query name ZDBUPDATEDEFAULTFORMATSETTINGS
	 */
	public static final String QUERY_NAME = "ZDBUpdateDefaultFormatSettings";

	/**
	 * stores the template query for ZDBUPDATEDEFAULTFORMATSETTINGS
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn set ALIGNMENT='${ALIGNMENT:STRING}',DECIMALPLACES = "
			+ "${DECIPLACES:LONG}, THOUSANDSEPSYMBOL = ${THOUSEP:IDENTIFIER},DECIMALSEPSYMBOL = ${DECISEP:IDENTIFIER},"
			+ "SHOWSYMBOL = ${SYMBOL:BOOLEAN},SHOWNEGATIVESIGN = ${NEGATIVESIGN:BOOLEAN}, DATEFORMAT = '${FORMAT:STRING}',"
			+ "USERLOCALE=${USERLOCALE:BOOLEAN} where COLUMNID=${COLID:LONG} and VIEWID in (${VIEWID:NUMBER_ARRAY})";

	/**
	 * stores the dummy query for ZDBUPDATEDEFAULTFORMATSETTINGS
	 */
	public static final String DUMMY_QUERY = "update ZDBViewColumn set ALIGNMENT='STRING_ALIGNMENT',DECIMALPLACES = 1, "
			+ "THOUSANDSEPSYMBOL = T_1,DECIMALSEPSYMBOL = T_1,SHOWSYMBOL = true,SHOWNEGATIVESIGN = true, DATEFORMAT"
			+ " = 'STRING_FORMAT',USERLOCALE=true where COLUMNID=1 and VIEWID in (1,2,3)";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

		/**
		 * stores the token name NEGATIVESIGN
		 */
		public static final String NEGATIVESIGN = "NEGATIVESIGN";
		
		/**
		 * stores the token type of NEGATIVESIGN
		 */
		public static final String NEGATIVESIGN_TYPE = "BOOLEAN";
		
		/**
		 * stores the token name ALIGNMENT
		 */
		public static final String ALIGNMENT = "ALIGNMENT";
		
		/**
		 * stores the token type of ALIGNMENT
		 */
		public static final String ALIGNMENT_TYPE = "STRING";
		
		/**
		 * stores the token name SYMBOL
		 */
		public static final String SYMBOL = "SYMBOL";
		
		/**
		 * stores the token type of SYMBOL
		 */
		public static final String SYMBOL_TYPE = "BOOLEAN";
		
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
		 * stores the token name DECIPLACES
		 */
		public static final String DECIPLACES = "DECIPLACES";
		
		/**
		 * stores the token type of DECIPLACES
		 */
		public static final String DECIPLACES_TYPE = "LONG";
		
		/**
		 * stores the token name THOUSEP
		 */
		public static final String THOUSEP = "THOUSEP";
		
		/**
		 * stores the token type of THOUSEP
		 */
		public static final String THOUSEP_TYPE = "IDENTIFIER";
		
		/**
		 * stores the token name USERLOCALE
		 */
		public static final String USERLOCALE = "USERLOCALE";
		
		/**
		 * stores the token type of USERLOCALE
		 */
		public static final String USERLOCALE_TYPE = "BOOLEAN";
		
		/**
		 * stores the token name COLID
		 */
		public static final String COLID = "COLID";
		
		/**
		 * stores the token type of COLID
		 */
		public static final String COLID_TYPE = "LONG";
		
		/**
		 * stores the token name DECISEP
		 */
		public static final String DECISEP = "DECISEP";
		
		/**
		 * stores the token type of DECISEP
		 */
		public static final String DECISEP_TYPE = "IDENTIFIER";
		
	}
}
