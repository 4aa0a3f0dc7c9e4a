package com.zoho.reports.sql.constants;

/**
 * create query String ZDBUPDATECURRENCYFORMATFORMULA with give customer specific query tokens
 * 
 */
public class ZDBUPDATECURRENCYFORMATFORMULA {

	/**
	 * stores the query name ZDBUPDATECURRENCYFORMATFORMULA
	 */
	public static final String QUERY_NAME = "ZDBUpdateCurrencyFormatFormula";

	/**
	 * stores the template query for ZDBUPDATECURRENCYFORMATFORMULA
	 */
	public static final String TEMPLATE_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID "
			+ "set zfc.CURRENCY_FORMAT=case when zfc.CURRENCY_FORMAT='${OLDCOUNTRYNAME:STRING}' then '${COUNTRYNAME:STRING}' else zfc.CURRENCY_FORMAT end,"
			+ "UNITS = '${UNITS:STRING}', zfc.ALIGNMENT=case when zfc.ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else zfc.ALIGNMENT end,"
			+ "  zfc.THOUSANDSEPSYMBOL = case when zfc.THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else zfc.THOUSANDSEPSYMBOL end, "
			+ " zfc.DECIMALPLACES = case when zfc.DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else zfc.DECIMALPLACES end, "
			+ "zfc.DECIMALSEPSYMBOL = case when zfc.DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else "
			+ "zfc.DECIMALSEPSYMBOL end,  zfc.SHOWSYMBOL = case when zfc.SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else zfc.SHOWSYMBOL end, "
			+ " zfc.SHOWNEGATIVESIGN = case when zfc.SHOWNEGATIVESIGN=${OLDSIGN:BOOLEAN} then ${NEGATIVESIGN:BOOLEAN} else zfc.SHOWNEGATIVESIGN end, "
			+ " zfc.USERLOCALE = case when zfc.USERLOCALE=${OLDUSERLOCALE:BOOLEAN} then ${USERLOCALE:BOOLEAN} else zfc.USERLOCALE end where zfc.VIEWID in "
			+ "(${VIEWID:NUMBER_ARRAY}) and zfc.FORMULA_ID in (${ID:NUMBER_ARRAY})";

	/**
	 * stores the dummy query for ZDBUPDATECURRENCYFORMATFORMULA
	 */
	public static final String DUMMY_QUERY = "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID "
			+ "set zfc.CURRENCY_FORMAT=case when zfc.CURRENCY_FORMAT='STRING_OLDCOUNTRYNAME' then 'STRING_COUNTRYNAME' else zfc.CURRENCY_FORMAT end,"
			+ "UNITS = 'STRING_UNITS', zfc.ALIGNMENT=case when zfc.ALIGNMENT='STRING_OLDALIGN' then "
			+ "'STRING_ALIGNMENT' else zfc.ALIGNMENT end,  zfc.THOUSANDSEPSYMBOL = case when zfc.THOUSANDSEPSYMBOL=T_1 then T_1 else zfc.THOUSANDSEPSYMBOL end, "
			+ " zfc.DECIMALPLACES = case when zfc.DECIMALPLACES=1 then 1 else zfc.DECIMALPLACES end, zfc.DECIMALSEPSYMBOL = case when "
			+ "zfc.DECIMALSEPSYMBOL=T_1 then T_1 else zfc.DECIMALSEPSYMBOL end,  zfc.SHOWSYMBOL = case when zfc.SHOWSYMBOL=true then true else zfc.SHOWSYMBOL end, "
			+ " zfc.SHOWNEGATIVESIGN = case when zfc.SHOWNEGATIVESIGN=true then true else zfc.SHOWNEGATIVESIGN end, "
			+ " zfc.USERLOCALE = case when zfc.USERLOCALE=true then true else zfc.USERLOCALE end where zfc.VIEWID in "
			+ "(1,2,3) and zfc.FORMULA_ID in (1,2,3)";

	/**
	 * wraps the arguments of TEMPLATE_QUERY
	 * 
	 *
	 */
	public static class ARGS {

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
		 * stores the token name OLDALIGN
		 */
		public static final String OLDALIGN = "OLDALIGN";
		
		/**
		 * stores the token type of OLDALIGN
		 */
		public static final String OLDALIGN_TYPE = "STRING";
		
		/**
		 * stores the token name OLDTHOUSEP
		 */
		public static final String OLDTHOUSEP = "OLDTHOUSEP";
		
		/**
		 * stores the token type of OLDTHOUSEP
		 */
		public static final String OLDTHOUSEP_TYPE = "IDENTIFIER";
		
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
		 * stores the token name DECISEP
		 */
		public static final String DECISEP = "DECISEP";
		
		/**
		 * stores the token type of DECISEP
		 */
		public static final String DECISEP_TYPE = "IDENTIFIER";
		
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
		 * stores the token name ALIGNMENT
		 */
		public static final String ALIGNMENT = "ALIGNMENT";
		
		/**
		 * stores the token type of ALIGNMENT
		 */
		public static final String ALIGNMENT_TYPE = "STRING";
		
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
		 * stores the token name OLDCOUNTRYNAME
		 */
		public static final String OLDCOUNTRYNAME = "OLDCOUNTRYNAME";
		
		/**
		 * stores the token type of OLDCOUNTRYNAME
		 */
		public static final String OLDCOUNTRYNAME_TYPE = "STRING";
		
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
		 * stores the token name COUNTRYNAME
		 */
		public static final String COUNTRYNAME = "COUNTRYNAME";
		
		/**
		 * stores the token type of COUNTRYNAME
		 */
		public static final String COUNTRYNAME_TYPE = "STRING";
		
		/**
		 * stores the token name UNITS
		 */
		public static final String UNITS = "UNITS";
		
		/**
		 * stores the token type of UNITS
		 */
		public static final String UNITS_TYPE = "STRING";
		
		/**
		 * stores the token name OLDSYM
		 */
		public static final String OLDSYM = "OLDSYM";
		
		/**
		 * stores the token type of OLDSYM
		 */
		public static final String OLDSYM_TYPE = "BOOLEAN";
		
	}
}
