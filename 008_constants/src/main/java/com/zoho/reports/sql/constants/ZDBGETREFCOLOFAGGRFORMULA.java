package com.zoho.reports.sql.constants;

/**
 * Looks up the formulas referred to by one aggregate formula; a formula with no entries returns no
 * rows.
 */
public class  ZDBGETREFCOLOFAGGRFORMULA
{
    /** Name. */
    public static final String QUERY_NAME = "ZDBGetRefColOfAggrFormula";
    /** Template Query. */
    public static final String TEMPLATE_QUERY = "select REFERREDFORMULAID from ZDBInvAggFormulaCols where FORMULA_ID = ${FORMULAID:LONG}";
    /** Dummy Query. */
    public static final String DUMMY_QUERY = "select REFERREDFORMULAID from ZDBInvAggFormulaCols where FORMULA_ID = 1";
    /** Column Positions. */
    public static final int REFERREDFORMULAID = 0;
    public static final String REFERREDFORMULAID_KEY = "REFERREDFORMULAID";
    /**
     * Inner class of ZDBGETREFCOLOFAGGRFORMULA helps to bind arguments for generate query method
     */
    @SuppressWarnings("javadoc")
    public static class ARGS 
    {
        /** aggrFormId. */
        public static final String FORMULAID = "FORMULAID";
        /**
         * LONG matches ${FORMULAID:LONG}; the dummy query substitutes 1.
         */
        public static final String FORMULAID_TYPE = "LONG";
    }
}
