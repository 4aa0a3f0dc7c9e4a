/*
 * Defines a named MySQL-style SQL template that rewrites the number formatting of ZDBViewColumn
 * rows for a set of columns and views. It comes with a sample copy with values filled in, and with
 * the argument names and types the template expects. Each `${NAME:TYPE}` placeholder in
 * TEMPLATE_QUERY has a matching NAME and NAME_TYPE pair in ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEFLOATFORMAT {
	public static final String QUERY_NAME =  "ZDBUpdateFloatFormat";
	/**
	 * Alignment, thousand separator, decimal places, decimal separator and locale each change only
	 * where the stored value equals its OLD argument. For example, with OLDDECI 0 and DECIPLACES
	 * 2, a row holding 0 becomes 2 and a row holding 4 stays 4. UNITS is overwritten on every
	 * matched row. STRING placeholders sit inside single quotes; IDENTIFIER and LONG ones do not.
	 * ZDBColumn is only filtered by zc.ID, so nothing changes unless some ZDBColumn ID is in
	 * COLIDS, which is bound twice.
	 */
	public static final String TEMPLATE_QUERY =  "update ZDBViewColumn zvc,ZDBColumn zc set zvc.ALIGNMENT=case when zvc.ALIGNMENT='${OLDALIGN:STRING}' then "
		        + "'${ALIGNMENT:STRING}' else zvc.ALIGNMENT end,  zvc.THOUSANDSEPSYMBOL = case when zvc.THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then "
		        + "${THOUSEP:IDENTIFIER} else zvc.THOUSANDSEPSYMBOL end, zvc.DECIMALPLACES = case when zvc.DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else "
		        + "zvc.DECIMALPLACES end, zvc.DECIMALSEPSYMBOL = case when zvc.DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else "
		        + "zvc.DECIMALSEPSYMBOL end, zvc.USERLOCALE = case when zvc.USERLOCALE=${OLDUSERLOCALE:IDENTIFIER} then ${USERLOCALE:IDENTIFIER} else "
		        + "zvc.USERLOCALE end,zvc.UNITS ='${UNITS:STRING}' where zvc.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and zvc.VIEWID in (${VIEWID:NUMBER_ARRAY}) and "
		        + "zc.ID in (${COLIDS:NUMBER_ARRAY})";
	/**
	 * The same statement with each placeholder replaced by a sample literal: STRING_ plus the
	 * name, T_1, 1, or the list 1,2,3.
	 */
	public static final String DUMMY_QUERY =  "update ZDBViewColumn zvc,ZDBColumn zc set zvc.ALIGNMENT=case when zvc.ALIGNMENT='STRING_OLDALIGN' then "
		        + "'STRING_ALIGNMENT' else zvc.ALIGNMENT end,  zvc.THOUSANDSEPSYMBOL = case when zvc.THOUSANDSEPSYMBOL=T_1 then "
		        + "T_1 else zvc.THOUSANDSEPSYMBOL end, zvc.DECIMALPLACES = case when zvc.DECIMALPLACES=1 then 1 else "
		        + "zvc.DECIMALPLACES end, zvc.DECIMALSEPSYMBOL = case when zvc.DECIMALSEPSYMBOL=T_1 then T_1 else "
		        + "zvc.DECIMALSEPSYMBOL end, zvc.USERLOCALE = case when zvc.USERLOCALE=T_1 then T_1 else "
		        + "zvc.USERLOCALE end,zvc.UNITS ='STRING_UNITS' where zvc.COLUMNID in (1,2,3) and zvc.VIEWID in (1,2,3) and "
		        + "zc.ID in (1,2,3)";

	/**
	 * Each key string equals its placeholder name, and each _TYPE value equals the type written
	 * after that placeholder's colon.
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
