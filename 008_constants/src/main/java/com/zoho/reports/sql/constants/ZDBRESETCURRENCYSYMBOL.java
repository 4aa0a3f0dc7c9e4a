/*
 * Names an UPDATE that sets SHOWSYMBOL to 0 on the view-column rows of one view whose ZDBColumn
 * has SUBTYPE 7 and no FORMULA, keyed by a single VIEWID slot.
 */
package com.zoho.reports.sql.constants;

public class ZDBRESETCURRENCYSYMBOL
{
	public static final String QUERY_NAME = "ZDBResetCurrencySymbol";
	/**
	 * The join needs both COLUMNID and VIEWID to match, so only columns whose PARENTVIEWID is that
	 * same view are touched.
	 */
	public static final String TEMPLATE_QUERY = "update ZDBViewColumn zvc join ZDBColumn zc on zvc.COLUMNID=zc.id and zvc.VIEWID=zc.PARENTVIEWID set zvc.SHOWSYMBOL=0  where zc.SUBTYPE=7  and zc.FORMULA is null and zc.PARENTVIEWID=${VIEWID:LONG}";
	public static final String DUMMY_QUERY = "update ZDBViewColumn zvc join ZDBColumn zc on zvc.COLUMNID=zc.id and zvc.VIEWID=zc.PARENTVIEWID set zvc.SHOWSYMBOL=0  where zc.SUBTYPE=7  and zc.FORMULA is null and zc.PARENTVIEWID=1";
	public static class ARGS
	{
		public static final String VIEWID = "VIEWID";
		public static final String VIEWID_TYPE = "LONG";
	}
}
