/*
 * Sets CURRENCY_FORMAT on every ZDBColumn whose parent view is a ZDBDBObject in the given database
 * and whose SUBTYPE equals the given code. This is the MySQL multi-table form; the _PGSQL class
 * carries the PostgreSQL form under its own query name.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEONLYCURRENCYFORMAT {
    public static final String QUERY_NAME = "ZDBUpdateOnlyCurrencyFormat";
    /**
     * DBID is typed LONG, so the IN list holds one id. CURRENCYFORMAT already sits inside quotes
     * in the template, while the LONG markers go in bare, as the DUMMY_QUERY shows with 1.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn zc inner join ZDBDBObject zdb on zc.PARENTVIEWID = zdb.ID set zc.CURRENCY_FORMAT='${CURRENCYFORMAT:STRING}' where DBID IN (${DBID:LONG}) AND SUBTYPE=${CURRENCY:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn zc inner join ZDBDBObject zdb on zc.PARENTVIEWID = zdb.ID set zc.CURRENCY_FORMAT='STRING_CURRENCYFORMAT' where DBID IN (1) AND SUBTYPE=1";

    public static class ARGS{
        public static final String CURRENCY = "CURRENCY";
        public static final String CURRENCY_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String CURRENCYFORMAT = "CURRENCYFORMAT";
        public static final String CURRENCYFORMAT_TYPE = "STRING";
    }
}
