package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATECURRENCYFORMATFORMULA_PGSQL with give customer specific query tokens
 * 
 */
public class ZDBUPDATECURRENCYFORMATFORMULA_PGSQL {

	/**
	 * stores the query name ZDBUPDATECURRENCYFORMATFORMULA_PGSQL
	 */
	public static final String QUERY_NAME = "ZDBUpdateCurrencyFormatFormula_pgsql";

	/**
	 * stores the template query for ZDBUPDATECURRENCYFORMATFORMULA_PGSQL
	 */
	public static final String TEMPLATE_QUERY = "update ZDBFormatColumn set"
			+ " CURRENCY_FORMAT=case when CURRENCY_FORMAT='s' then 's' else CURRENCY_FORMAT end,UNITS = 's', "
			+ "ALIGNMENT=case when ALIGNMENT='s' then 's' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when "
			+ "THOUSANDSEPSYMBOL=1 then 1 else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else "
			+ "DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else "
			+ "DECIMALSEPSYMBOL end,  SHOWSYMBOL = case when SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else SHOWSYMBOL "
			+ "end,  SHOWNEGATIVESIGN = case when SHOWNEGATIVESIGN=${OLDSIGN:BOOLEAN} then ${NEGATIVESIGN:BOOLEAN} else SHOWNEGATIVESIGN end,  "
			+ "USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:BOOLEAN} then ${USERLOCALE:BOOLEAN} else USERLOCALE end from "
			+ " ZDBFCRef zfr where zfr.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and VIEWID in (${VIEWID:NUMBER_ARRAY}) "
			+ "and ZDBFormatColumn.FORMULA_ID in (${ID:NUMBER_ARRAY})";

	/**
	 * stores the dummy query for ZDBUPDATECURRENCYFORMATFORMULA_PGSQL
	 */
	public static final String DUMMY_QUERY = "update ZDBFormatColumn set "
			+ "CURRENCY_FORMAT=case when CURRENCY_FORMAT='s' then 's' else CURRENCY_FORMAT end,UNITS = 's', "
			+ "ALIGNMENT=case when ALIGNMENT='s' then 's' else ALIGNMENT end,  THOUSANDSEPSYMBOL = "
			+ "case when THOUSANDSEPSYMBOL=1 then 1 else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case "
			+ "when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when "
			+ "DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end,  SHOWSYMBOL = case when "
			+ "SHOWSYMBOL=true then true else SHOWSYMBOL end,  SHOWNEGATIVESIGN = case when "
			+ "SHOWNEGATIVESIGN=true then true else SHOWNEGATIVESIGN end,  USERLOCALE = case "
			+ "when USERLOCALE=true then true else USERLOCALE end from  ZDBFCRef zfr "
			+ "where zfr.FORMULA_ID=ZDBFormatColumn.FORMULA_ID and VIEWID in (1,2,3) "
			+ "and ZDBFormatColumn.FORMULA_ID in (1,2,3)";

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
		 * stores the token name OLDDECISEP
		 */
		public static final String OLDDECISEP = "OLDDECISEP";
		
		
		/**
		 * stores the token type of OLDDECISEP
		 */
		public static final String OLDDECISEP_TYPE = "IDENTIFIER";
		
		/**
		 * stores the token name OLDDECI
		 */
		public static final String OLDDECI = "OLDDECI";
		
		/**
		 * stores the token type of OLDDECI
		 */
		public static final String OLDDECI_TYPE = "LONG";
		
		/**
		 * stores the token name SYMBOL
		 */
		public static final String SYMBOL = "SYMBOL";
		
		/**
		 * stores the token type of SYMBOL
		 */
		public static final String SYMBOL_TYPE = "BOOLEAN";
		
		/**
		 * stores the token name OLDSIGN
		 */
		public static final String OLDSIGN = "OLDSIGN";
		
		/**
		 * stores the token type of OLDSIGN
		 */
		public static final String OLDSIGN_TYPE = "BOOLEAN";
		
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
		 * stores the token name OLDUSERLOCALE
		 */
		public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
		
		/**
		 * stores the token type of OLDUSERLOCALE
		 */
		public static final String OLDUSERLOCALE_TYPE = "BOOLEAN";
		
		/**
		 * stores the token name ID
		 */
		public static final String ID = "ID";
		
		/**
		 * stores the token type of ID
		 */
		public static final String ID_TYPE = "NUMBER_ARRAY";
		
		/**
		 * stores the token name OLDSYM
		 */
		public static final String OLDSYM = "OLDSYM";
		
		/**
		 * stores the token type of OLDSYM
		 */
		public static final String OLDSYM_TYPE = "BOOLEAN";
		
		
		/**
		 * stores the token name USERLOCALE
		 */
		public static final String USERLOCALE = "USERLOCALE";
		
		
		/**
		 * stores the token type of USERLOCALE
		 */
		public static final String USERLOCALE_TYPE = "BOOLEAN";
		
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
