/*
 * Holds a statement that rewrites the number-format settings (alignment, decimals, symbols,
 * separators, currency, units) of the format row tied to one formula column. It reaches that row
 * through a join on FORMULA_ID. ARGS lists the ten placeholders with their types.
 * ZDBUPDATEAGGFORCOLS_PGSQL carries the same arguments in PostgreSQL's UPDATE ... FROM form.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAGGFORCOLS{

    public static final String QUERY_NAME = "ZDBUpdateAggForCols" ;

    /**
     * Because of the inner join, nothing changes when no ZDBFormatColumn row has FORMULA_ID equal
     * to the given ID. STRING values are quoted by the template. LONG and BOOLEAN values go in
     * bare. The two separator symbols are IDENTIFIER placeholders and are also unquoted.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormulaColumn zfc inner join ZDBFormatColumn zfrt on zfc.ID=zfrt.FORMULA_ID " +
"set zfrt.ALIGNMENT='${ALIGN:STRING}',zfrt.DECIMALPLACES=${DECIPLACES:LONG},zfrt.SHOWSYMBOL=${SHOWSYMBOL:BOOLEAN},zfrt.SHOWNEGATIVESIGN=${NEGATIVE:BOOLEAN},zfrt.USERLOCALE=${LOCALE:BOOLEAN},zfrt.THOUSANDSEPSYMBOL=${THOUSEPSYM:IDENTIFIER},zfrt.DECIMALSEPSYMBOL=${DECISEPSYM:IDENTIFIER},zfrt.CURRENCY_FORMAT='${CURRENCY:STRING}',zfrt.UNITS='${UNITS:STRING}' where zfc.ID = ${ID:LONG}";

    /**
     * IDENTIFIER placeholders become T_1, LONG becomes 1, and BOOLEAN becomes true.
     */
    public static final String DUMMY_QUERY = "update ZDBFormulaColumn zfc inner join ZDBFormatColumn zfrt on zfc.ID=zfrt.FORMULA_ID " +
"set zfrt.ALIGNMENT='STRING_ALIGN',zfrt.DECIMALPLACES=1,zfrt.SHOWSYMBOL=true,zfrt.SHOWNEGATIVESIGN=true,zfrt.USERLOCALE=true,zfrt.THOUSANDSEPSYMBOL=T_1,zfrt.DECIMALSEPSYMBOL=T_1,zfrt.CURRENCY_FORMAT='STRING_CURRENCY',zfrt.UNITS='STRING_UNITS' where zfc.ID = 1";

    public static class ARGS{

        public static final String CURRENCY = "CURRENCY";
        public static final String CURRENCY_TYPE = "STRING";
        public static final String ALIGN = "ALIGN";
        public static final String ALIGN_TYPE = "STRING";
        public static final String SHOWSYMBOL = "SHOWSYMBOL";
        public static final String SHOWSYMBOL_TYPE = "BOOLEAN";
        public static final String LOCALE = "LOCALE";
        public static final String LOCALE_TYPE = "BOOLEAN";
        public static final String THOUSEPSYM = "THOUSEPSYM";
        public static final String THOUSEPSYM_TYPE = "IDENTIFIER";
        public static final String DECIPLACES = "DECIPLACES";
        public static final String DECIPLACES_TYPE = "LONG";
        public static final String NEGATIVE = "NEGATIVE";
        public static final String NEGATIVE_TYPE = "BOOLEAN";
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
        public static final String DECISEPSYM = "DECISEPSYM";
        public static final String DECISEPSYM_TYPE = "IDENTIFIER";
        public static final String UNITS = "UNITS";
        public static final String UNITS_TYPE = "STRING";


    }

};
