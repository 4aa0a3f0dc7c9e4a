/*
 * Holds the PostgreSQL form of the format-settings update. It writes ZDBFormatColumn directly and
 * pulls ZDBFormulaColumn in through UPDATE ... FROM in place of a join. ARGS carries the same ten
 * placeholders and types as ZDBUPDATEAGGFORCOLS, so callers can fill either statement with one
 * argument set.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEAGGFORCOLS_PGSQL{

    public static final String QUERY_NAME = "ZDBUpdateAggForCols_pgsql" ;

    /**
     * The join condition is zfc.ID=FORMULA_ID, and zfc.ID = ${ID} limits the update to the format
     * rows of one formula column. If no format row carries that FORMULA_ID, no row is updated.
     * STRING values are quoted by the template, while LONG, BOOLEAN and IDENTIFIER values go in
     * bare.
     */
    public static final String TEMPLATE_QUERY = "update ZDBFormatColumn set ALIGNMENT='${ALIGN:STRING}',DECIMALPLACES=${DECIPLACES:LONG}," +
"SHOWSYMBOL=${SHOWSYMBOL:BOOLEAN},SHOWNEGATIVESIGN=${NEGATIVE:BOOLEAN},USERLOCALE=${LOCALE:BOOLEAN}," +
"THOUSANDSEPSYMBOL=${THOUSEPSYM:IDENTIFIER},DECIMALSEPSYMBOL=${DECISEPSYM:IDENTIFIER},CURRENCY_FORMAT='${CURRENCY:STRING}'," +
"UNITS='${UNITS:STRING}' from ZDBFormulaColumn zfc where zfc.ID=FORMULA_ID and zfc.ID = ${ID:LONG}";

    public static final String DUMMY_QUERY = "update ZDBFormatColumn set ALIGNMENT='STRING_ALIGN',DECIMALPLACES=1," +
"SHOWSYMBOL=true,SHOWNEGATIVESIGN=true,USERLOCALE=true,THOUSANDSEPSYMBOL=T_1," +
"DECIMALSEPSYMBOL=T_1,CURRENCY_FORMAT='STRING_CURRENCY',UNITS='STRING_UNITS' from ZDBFormulaColumn zfc " +
"where zfc.ID=FORMULA_ID and zfc.ID = 1";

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
