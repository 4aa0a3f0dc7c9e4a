/*
 * Gives the PostgreSQL counterpart of ZDBUpdateOnlyCurrencyFormat. It writes CURRENCY_FORMAT
 * through UPDATE ... FROM with the ZDBColumn-to-ZDBDBObject join, and ARGS lists the same three
 * markers and types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEONLYCURRENCYFORMAT_PGSQL {
    public static final String QUERY_NAME = "ZDBUpdateOnlyCurrencyFormat_pgsql";
    /**
     * Unlike the MySQL form, SUBTYPE here is qualified as zc.SUBTYPE. DBID stays unqualified and
     * is typed LONG, so a single id fills the IN list.
     */
    public static final String TEMPLATE_QUERY = "update ZDBColumn SET CURRENCY_FORMAT='${CURRENCYFORMAT:STRING}' from ZDBColumn as zc INNER JOIN ZDBDBObject as zdb ON zc.PARENTVIEWID = zdb.ID  where DBID IN (${DBID:LONG}) AND zc.SUBTYPE=${CURRENCY:LONG}";
    public static final String DUMMY_QUERY = "update ZDBColumn SET CURRENCY_FORMAT='STRING_CURRENCYFORMAT' from ZDBColumn as zc INNER JOIN ZDBDBObject as zdb ON zc.PARENTVIEWID = zdb.ID  where DBID IN (1) AND zc.SUBTYPE=1";

    public static class ARGS{
        public static final String CURRENCY = "CURRENCY";
        public static final String CURRENCY_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String CURRENCYFORMAT = "CURRENCYFORMAT";
        public static final String CURRENCYFORMAT_TYPE = "STRING";
    }
}
