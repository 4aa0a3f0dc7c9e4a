/*
 * Rewrites number-format settings of view columns in PostgreSQL, limited to columns listed in
 * COLIDS, views in VIEWID and ZDBColumn ids in ID. Each setting except UNITS is a
 * compare-and-swap: a CASE writes the new value only where the column still holds the old one, and
 * otherwise keeps what is there. UNITS is overwritten on every matched row, whatever its prior
 * value.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZVCCURRENCYFORMAT_PGSQL{
    public static final String QUERY_NAME = "ZDBUpdateZVCCurrencyFormat_pgsql";
    /**
     * Example: with OLDDECI=2 and DECIPLACES=3, a column at 2 decimal places moves to 3 while one
     * at 4 keeps 4. ALIGNMENT compares quoted strings, the separator symbols are IDENTIFIER slots
     * placed bare, and SHOWSYMBOL, SHOWNEGATIVESIGN and USERLOCALE take BOOLEAN values.
     */
    public static final String TEMPLATE_QUERY = "update ZDBViewColumn set  ALIGNMENT=case when ALIGNMENT='${OLDALIGN:STRING}' then '${ALIGNMENT:STRING}' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=${OLDTHOUSEP:IDENTIFIER} then ${THOUSEP:IDENTIFIER} else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case when DECIMALPLACES=${OLDDECI:LONG} then ${DECIPLACES:LONG} else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=${OLDDECISEP:IDENTIFIER} then ${DECISEP:IDENTIFIER} else DECIMALSEPSYMBOL end,  UNITS ='${UNITS:STRING}', SHOWSYMBOL = case when SHOWSYMBOL=${OLDSYM:BOOLEAN} then ${SYMBOL:BOOLEAN} else SHOWSYMBOL end,  SHOWNEGATIVESIGN = case when SHOWNEGATIVESIGN=${OLDSIGN:BOOLEAN} then ${NEGATIVESIGN:BOOLEAN} else SHOWNEGATIVESIGN end,  USERLOCALE = case when USERLOCALE=${OLDUSERLOCALE:BOOLEAN} then ${USERLOCALE:BOOLEAN} else USERLOCALE end From ZDBColumnwhere ZDBViewColumn.COLUMNID in (${COLIDS:NUMBER_ARRAY}) and ZDBViewColumn.VIEWID in (${VIEWID:NUMBER_ARRAY}) and ZDBColumn.ID in (${ID:NUMBER_ARRAY})";
    /**
     * The dummy fills each NUMBER_ARRAY with 1,2,3, each IDENTIFIER with T_1 and each BOOLEAN with
     * true, so every CASE compares a value with itself.
     */
    public static final String DUMMY_QUERY = "update ZDBViewColumn set  ALIGNMENT=case when ALIGNMENT='STRING_OLDALIGN' then 'STRING_ALIGNMENT' else ALIGNMENT end,  THOUSANDSEPSYMBOL = case when THOUSANDSEPSYMBOL=T_1 then T_1 else THOUSANDSEPSYMBOL end,  DECIMALPLACES = case when DECIMALPLACES=1 then 1 else DECIMALPLACES end, DECIMALSEPSYMBOL = case when DECIMALSEPSYMBOL=T_1 then T_1 else DECIMALSEPSYMBOL end,  UNITS ='STRING_UNITS', SHOWSYMBOL = case when SHOWSYMBOL=true then true else SHOWSYMBOL end,  SHOWNEGATIVESIGN = case when SHOWNEGATIVESIGN=true then true else SHOWNEGATIVESIGN end,  USERLOCALE = case when USERLOCALE=true then true else USERLOCALE end From ZDBColumnwhere ZDBViewColumn.COLUMNID in (1,2,3) and ZDBViewColumn.VIEWID in (1,2,3) and ZDBColumn.ID in (1,2,3)";

    /**
     * Old and new values come in pairs: OLDALIGN/ALIGNMENT, OLDTHOUSEP/THOUSEP,
     * OLDDECI/DECIPLACES, OLDDECISEP/DECISEP, OLDSYM/SYMBOL, OLDSIGN/NEGATIVESIGN and
     * OLDUSERLOCALE/USERLOCALE. Both members of a pair share a type because they land in the same
     * CASE.
     */
    public static class ARGS{
        public static final String OLDSIGN = "OLDSIGN";
        public static final String OLDSIGN_TYPE = "BOOLEAN";
        public static final String VIEWID = "VIEWID";
        /**
         * VIEWID, COLIDS and ID are NUMBER_ARRAY slots, each expanded to a comma list inside IN
         * (...). A row changes only when all three filters hold.
         */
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
        /**
         * USERLOCALE is both an argument and a column name. The placeholder is the new value,
         * which replaces the column's value only where that value equals OLDUSERLOCALE.
         */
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
        public static final String OLDUSERLOCALE = "OLDUSERLOCALE";
        public static final String OLDUSERLOCALE_TYPE = "BOOLEAN";
        public static final String ID = "ID";
        public static final String ID_TYPE = "NUMBER_ARRAY";
        public static final String UNITS = "UNITS";
        public static final String UNITS_TYPE = "STRING";
        public static final String OLDSYM = "OLDSYM";
        public static final String OLDSYM_TYPE = "BOOLEAN";

    }
}
