/*
 * Defines a paged query that returns distinct results of ZR_fYearDt, called with a date expression
 * and a start month, over a FROM clause supplied by the caller. Rows where COLNAME is NULL are
 * skipped, extra criteria can be appended, and results are ordered by COLNAME and cut to a page by
 * LENGTH and START. It also holds a sample rendering, the single result position, and the argument
 * names with their type tags.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA<br/>
 * DATECOLSTRING:FORMATTED_STRING<br/>
 * LENGTH:LONG<br/>
 * COLNAME:FORMATTED_STRING<br/>
 * START_MONTH:LONG<br/>
 * START:LONG<br/>
 * FROM_CLAUSE:NOT_DEFINED
 */
public class ZAGETFISCALYEARSVMF {
    public static final String QUERY_NAME = "ZAGetFiscalYearsVMF";
    /**
     * DATECOLSTRING is wrapped in its own parentheses, so a compound expression reaches ZR_fYearDt
     * as one first argument. DATECOLSTRING and COLNAME are separate arguments: one feeds the
     * selected value and the other drives the NULL test and the ordering. Paging uses "limit
     * LENGTH offset START", so LENGTH 25 and START 50 returns results 51 to 75.
     */
    public static final String TEMPLATE_QUERY = "select distinct ZR_fYearDt((${DATECOLSTRING:FORMATTED_STRING}),${START_MONTH:LONG}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ${COLNAME:FORMATTED_STRING} limit ${LENGTH:LONG} offset ${START:LONG}";
    public static final String DUMMY_QUERY = "select distinct ZR_fYearDt((FORMATTED_STRING_DATECOLSTRING),1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 order by FORMATTED_STRING_COLNAME limit 1 offset 1";

    /**
     * The key copies the selected expression as DUMMY_QUERY renders it, with START_MONTH shown as
     * 1. It therefore stays the same whatever values are passed, and index 0 is the only column.
     */
    public static final String ZR_fYearDt_FORMATTED_STRING_DATECOLSTRING_1_KEY = "ZR_fYearDt_FORMATTED_STRING_DATECOLSTRING_1";
    public static final int ZR_fYearDt_FORMATTED_STRING_DATECOLSTRING_1 = 0;

    public static class ARGS {
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
        public static final String DATECOLSTRING = "DATECOLSTRING";
        public static final String DATECOLSTRING_TYPE = "FORMATTED_STRING";
        public static final String LENGTH = "LENGTH";
        public static final String LENGTH_TYPE = "LONG";
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "FORMATTED_STRING";
        public static final String START_MONTH = "START_MONTH";
        public static final String START_MONTH_TYPE = "LONG";
        public static final String START = "START";
        public static final String START_TYPE = "LONG";
        public static final String FROM_CLAUSE = "FROM_CLAUSE";
        public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
    }
}
