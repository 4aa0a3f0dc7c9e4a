/*
 * Holds a named pgsql-form update template that changes CURRENCY_FORMAT on ZDBColumn rows from one
 * country name to another, using UPDATE ... FROM ZDBViewColumn. ARGS lists three NUMBER_ARRAY and
 * two STRING placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZCCURRENCYFORMAT_PGSQL {
  public static final String QUERY_NAME = "ZDBUpdateZCCurrencyFormat_pgsql";

	/**
	 * The CASE leaves any other format as it was. For example, with old A and new B, a listed
	 * column with format A becomes B, and one with format C stays C. Each NUMBER_ARRAY fills its
	 * own IN list.
	 */
	public static final String TEMPLATE_QUERY ="update ZDBColumn set CURRENCY_FORMAT=case when CURRENCY_FORMAT='${OLDCOUNTRYNAME:STRING}' then '${COUNTRYNAME:STRING}'" +
  	" else CURRENCY_FORMAT end From ZDBViewColumn" +
    	" where ZDBViewColumn.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and ZDBViewColumn.VIEWID in (${VIEWID:NUMBER_ARRAY}) and ZDBColumn.ID in (${ID:NUMBER_ARRAY})";

  public static final String DUMMY_QUERY ="update ZDBColumn set CURRENCY_FORMAT=case when CURRENCY_FORMAT='STRING_OLDCOUNTRYNAME' then 'STRING_COUNTRYNAME'" +
  	" else CURRENCY_FORMAT end From ZDBViewColumn" +
    	" where ZDBViewColumn.COLUMNID in (1,2,3) and ZDBViewColumn.VIEWID in (1,2,3) and ZDBColumn.ID in (1,2,3)";

  public static class ARGS {
    public static final String VIEWID = "VIEWID";
    public static final String VIEWID_TYPE = "NUMBER_ARRAY";
    public static final String OLDCOUNTRYNAME = "OLDCOUNTRYNAME";
    public static final String OLDCOUNTRYNAME_TYPE = "STRING";
    public static final String COLIDS = "COLIDS";
    public static final String COLIDS_TYPE = "NUMBER_ARRAY";
    public static final String ID = "ID";
    public static final String ID_TYPE = "NUMBER_ARRAY";
    public static final String COUNTRYNAME = "COUNTRYNAME";
    public static final String COUNTRYNAME_TYPE = "STRING";
  }
}
