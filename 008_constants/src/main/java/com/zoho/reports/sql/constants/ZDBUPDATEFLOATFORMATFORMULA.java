/*
 * Defines a named SQL template that rewrites number formatting on ZDBFormatColumn rows joined to
 * ZDBFCRef, together with its sample form and the names and types of its arguments. It sets the
 * same fields as ZDBUPDATEFLOATFORMAT but on formula rows, and it matches COLIDS against
 * FORMULA_ID rather than against a column ID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEFLOATFORMATFORMULA {
	public static final String QUERY_NAME =  "ZDBUpdateFloatFormatFormula";
	/**
	 * The inner join keeps only ZDBFormatColumn rows that have at least one ZDBFCRef row with the
	 * same FORMULA_ID. Each formatting field changes only where it equals its OLD argument;
	 * otherwise it is written back unchanged. UNITS is set on every matched row. Set targets and
	 * VIEWID carry no table prefix, so each resolves to whichever joined table has that column.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end, USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else USERLOCALE end, UNITS = '${UNITS:STRING}' where zfc.FORMULA_ID in (${COLIDS:NUMBER_ARRAY}) and VIEWID in (${VIEWID:NUMBER_ARRAY})";
	/**
	 * The template with every placeholder replaced by a sample literal of its type; IN lists
	 * become 1,2,3.
	 */
	public static final String DUMMY_QUERY =  "update ZDBFormatColumn zfc inner join ZDBFCRef zfr on zfr.FORMULA_ID=zfc.FORMULA_ID set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end, DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end, USERLOCALE = case when USERLOCALE=T_1 then T_1 else USERLOCALE end, UNITS = 'STRING_UNITS' where zfc.FORMULA_ID in (1,2,3) and VIEWID in (1,2,3)";

	/**
	 * Key strings match the placeholder names in TEMPLATE_QUERY, and the _TYPE values match the
	 * type after each colon.
	 */
	public static class ARGS {
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "NUMBER_ARRAY";

		public static final String OLDALIGN = "OLDALIGN";
			public static final String OLDALIGN_TYPE = "STRING";

		public static final String OLDTHOUSEP = "OLDTHOUSEP";
			public static final String OLDTHOUSEP_TYPE = "IDENTIFIER";

		public static final String DECIPLACES = "DECIPLACES";
			public static final String DECIPLACES_TYPE = "LONG";

		public static final String COLIDS = "COLIDS";
			public static final String COLIDS_TYPE = "NUMBER_ARRAY";

		public static final String THOUSEP = "THOUSEP";
			public static final String THOUSEP_TYPE = "IDENTIFIER";

		public static final String USERLOCALE = "USERLOCALE";
			public static final String USERLOCALE_TYPE = "IDENTIFIER";

		public static final String DECISEP = "DECISEP";
			public static final String DECISEP_TYPE = "IDENTIFIER";

		public static final String OLDDECISEP = "OLDDECISEP";
			public static final String OLDDECISEP_TYPE = "IDENTIFIER";

		public static final String ALIGNMENT = "ALIGNMENT";
			public static final String ALIGNMENT_TYPE = "STRING";

		public static final String OLDDECI = "OLDDECI";
			public static final String OLDDECI_TYPE = "LONG";

		public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
			public static final String OLDUSERLOCALE_TYPE = "IDENTIFIER";

		public static final String UNITS = "UNITS";
			public static final String UNITS_TYPE = "STRING";
	}
}
