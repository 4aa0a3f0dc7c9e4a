/*
 * PostgreSQL form of the view column formatting update, with a named template, its sample form and
 * its argument names and types. It uses UPDATE ... FROM ZDBColumn in place of the multi-table
 * update of ZDBUPDATEFLOATFORMAT, and it sets the same fields from the same arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEFLOATFORMAT_PGSQL {
	public static final String QUERY_NAME =  "ZDBUpdateFloatFormat_pgsql";

	/**
	 * SET targets are bare because PostgreSQL rejects a table prefix there, while WHERE uses full
	 * table names. Each formatting field changes only when it equals its OLD argument, and UNITS
	 * is always overwritten. ZDBColumn appears only in FROM and is filtered by ZDBColumn.ID in
	 * COLIDS with no link to ZDBViewColumn, so a view column row is updated only if some ZDBColumn
	 * ID is in COLIDS. COLIDS is bound twice, once for each table.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then " +
		"'${ALIGNMENT:STRING}' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then " +
		"${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end,DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then " +
		"${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then " +
		"${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end, USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then " +
		"${USERLOCALE:IDENTIFIER} else USERLOCALE end,UNITS ='${UNITS:STRING}' From ZDBColumn where ZDBViewColumn.COLUMNID in " +
		"(${COLIDS:NUMBER_ARRAY}) and ZDBViewColumn.VIEWID in (${VIEWID:NUMBER_ARRAY}) and ZDBColumn.ID in (${COLIDS:NUMBER_ARRAY})";
	
	/**
	 * Sample form with each placeholder replaced by a literal of its type.
	 */
	public static final String DUMMY_QUERY =  "update ZDBViewColumn set ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then " +
		"'STRING_ALIGNMENT' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then " +
		"T_1 else THOUSANDSEPSYMBOL end,DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, " +
		"DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end, USERLOCALE = " +
		"case when USERLOCALE=T_1 then T_1 else USERLOCALE end,UNITS ='STRING_UNITS' From ZDBColumn where " +
		"ZDBViewColumn.COLUMNID in (1,2,3) and ZDBViewColumn.VIEWID in (1,2,3) and ZDBColumn.ID in (1,2,3)";

	/**
	 * Key strings and _TYPE values mirror the placeholders in TEMPLATE_QUERY.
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
