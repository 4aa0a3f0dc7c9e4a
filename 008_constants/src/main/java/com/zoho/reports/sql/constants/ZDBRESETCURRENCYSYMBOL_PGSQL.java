/*
 * PostgreSQL counterpart of the currency-symbol reset, written as UPDATE ... FROM ZDBColumn with
 * the join conditions moved into WHERE and the same VIEWID slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETCURRENCYSYMBOL_PGSQL
{
	public static final String QUERY_NAME ="ZDBResetCurrencySymbol_pgsql";
	/**
	 * Here SHOWSYMBOL gets 'false' where the other form writes 0; the SUBTYPE 7, null FORMULA and
	 * PARENTVIEWID filters are unchanged.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn set SHOWSYMBOL='false' from ZDBColumn where ZDBViewColumn.COLUMNID=ZDBColumn.id and ZDBViewColumn.VIEWID=ZDBColumn.PARENTVIEWID and ZDBColumn.SUBTYPE=7  and ZDBColumn.FORMULA is null and ZDBColumn.PARENTVIEWID=${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBViewColumn set SHOWSYMBOL='false' from ZDBColumn where ZDBViewColumn.COLUMNID=ZDBColumn.id and ZDBViewColumn.VIEWID=ZDBColumn.PARENTVIEWID and ZDBColumn.SUBTYPE=7  and ZDBColumn.FORMULA is null and ZDBColumn.PARENTVIEWID=1";
	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
	}
}
