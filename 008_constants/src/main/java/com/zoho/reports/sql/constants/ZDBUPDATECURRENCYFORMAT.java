/*
 * Holds one multi-table SQL update that rewrites number and currency display settings across
 * ZDBViewColumn and ZDBColumn. Most settings change only where the current value equals the
 * matching OLD argument, so each pair such as OLDALIGN and ALIGNMENT acts as a compare-and-replace
 * that leaves differently set columns alone. UNITS is the exception and is overwritten on every
 * matched row. Three NUMBER_ARRAY lists limit the rows: column ids and view ids for ZDBViewColumn,
 * and ids for ZDBColumn. DUMMY_QUERY repeats the template with each placeholder replaced by a
 * fixed literal of its type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATECURRENCYFORMAT
{
	public static final String QUERY_NAME = "ZDBUpdateCurrencyFormat";
	/**
	 * The where clause filters each table only by its own id lists, so the zvc rows in COLIDS and
	 * VIEWID and the zc rows in ID are updated as separate sets. For example, with OLDDECI 2 and
	 * DECIPLACES 3, a column showing 2 decimals moves to 3, while one showing 4 stays at 4.
	 * Separator symbols are IDENTIFIER-tagged and compared without quotes, and DUMMY_QUERY renders
	 * them as T_1.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn zvc, ZDBColumn zc set zc.CURRENCY_FORMAT=case when zc.CURRENCY_FORMAT='${OLDCOUNTRYNAME:STRING}' then '${COUNTRYNAME:STRING}' else zc.CURRENCY_FORMAT end, zvc.ALIGNMENT=case when zvc.ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else zvc.ALIGNMENT end,  zvc.THOUSANDSEPSYMBOL = case when zvc.THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else zvc.THOUSANDSEPSYMBOL end,  zvc.DECIMALPLACES = case when zvc.DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else zvc.DECIMALPLACES end, zvc.DECIMALSEPSYMBOL = case when zvc.DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else zvc.DECIMALSEPSYMBOL end,  zvc.UNITS ='${UNITS:STRING}', zvc.SHOWSYMBOL = case when zvc.SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else zvc.SHOWSYMBOL end,  zvc.SHOWNEGATIVESIGN = case when zvc.SHOWNEGATIVESIGN=${OLDSIGN:BOOLEAN} then ${NEGATIVESIGN:BOOLEAN} else zvc.SHOWNEGATIVESIGN end,  zvc.USERLOCALE = case when zvc.USERLOCALE=${OLDUSERLOCALE:BOOLEAN} then ${USERLOCALE:BOOLEAN} else zvc.USERLOCALE end where zvc.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and zvc.VIEWID in (${VIEWID:NUMBER_ARRAY}) and zc.ID in (${ID:NUMBER_ARRAY})";
	public static final String DUMMY_QUERY = "update ZDBViewColumn zvc, ZDBColumn zc set zc.CURRENCY_FORMAT=case when zc.CURRENCY_FORMAT='STRING_OLDCOUNTRYNAME' then 'STRING_COUNTRYNAME' else zc.CURRENCY_FORMAT end, zvc.ALIGNMENT=case when zvc.ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else zvc.ALIGNMENT end,  zvc.THOUSANDSEPSYMBOL = case when zvc.THOUSANDSEPSYMBOL=T_1 then T_1 else zvc.THOUSANDSEPSYMBOL end,  zvc.DECIMALPLACES = case when zvc.DECIMALPLACES=1 then 1 else zvc.DECIMALPLACES end, zvc.DECIMALSEPSYMBOL = case when zvc.DECIMALSEPSYMBOL=T_1 then T_1 else zvc.DECIMALSEPSYMBOL end,  zvc.UNITS ='STRING_UNITS', zvc.SHOWSYMBOL = case when zvc.SHOWSYMBOL=true then true else zvc.SHOWSYMBOL end,  zvc.SHOWNEGATIVESIGN = case when zvc.SHOWNEGATIVESIGN=true then true else zvc.SHOWNEGATIVESIGN end,  zvc.USERLOCALE = case when zvc.USERLOCALE=true then true else zvc.USERLOCALE end where zvc.COLUMNID in (1,2,3) and zvc.VIEWID in (1,2,3) and zc.ID in (1,2,3)";
	/**
	 * Keys and type tags for every placeholder. Each OLD key guards the new value it is paired
	 * with and has the same type, for example OLDDECI and DECIPLACES are both LONG, and OLDSYM and
	 * SYMBOL are both BOOLEAN.
	 */
	public static class ARGS
	{
		public static final String OLDSIGN = "OLDSIGN";
		public static final String OLDSIGN_TYPE = "BOOLEAN";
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
		public static final String USERLOCALE_TYPE = "BOOLEAN";
		public static final String DECISEP = "DECISEP";
		public static final String DECISEP_TYPE = "IDENTIFIER";
		public static final String NEGATIVESIGN = "NEGATIVESIGN";
		public static final String NEGATIVESIGN_TYPE = "BOOLEAN";
		public static final String OLDDECISEP = "OLDDECISEP";
		public static final String OLDDECISEP_TYPE = "IDENTIFIER";
		public static final String ALIGNMENT = "ALIGNMENT";
		public static final String ALIGNMENT_TYPE = "STRING";
		public static final String OLDDECI = "OLDDECI";
		public static final String OLDDECI_TYPE = "LONG";
		public static final String SYMBOL = "SYMBOL";
		public static final String SYMBOL_TYPE = "BOOLEAN";
		public static final String OLDCOUNTRYNAME = "OLDCOUNTRYNAME";
		public static final String OLDCOUNTRYNAME_TYPE = "STRING";
		public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
		public static final String OLDUSERLOCALE_TYPE = "BOOLEAN";
		/**
		 * ID filters ZDBColumn rows, while COLIDS filters ZDBViewColumn.COLUMNID, so the two lists
		 * are passed separately.
		 */
		public static final String ID = "ID";
		public static final String ID_TYPE = "NUMBER_ARRAY";
		public static final String COUNTRYNAME = "COUNTRYNAME";
		public static final String COUNTRYNAME_TYPE = "STRING";
		/**
		 * UNITS has no OLD partner because the template assigns it unconditionally.
		 */
		public static final String UNITS = "UNITS";
		public static final String UNITS_TYPE = "STRING";
		public static final String OLDSYM = "OLDSYM";
		public static final String OLDSYM_TYPE = "BOOLEAN";
	}
}
