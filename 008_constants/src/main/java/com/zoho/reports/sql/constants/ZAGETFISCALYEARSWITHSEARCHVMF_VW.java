/*
 * Defines a paged query that returns distinct ZR_fYearDt results for one column and start month.
 * It keeps only rows where that column is not NULL and where the uppercased SEARCH_FORMAT
 * expression matches a quoted pattern. It orders by the computed value and pages with the offset
 * first. It has the same filter as ZAGetFiscalYearsWithSearchVMF, but one COLNAME serves as the
 * date input, the NULL test and the ordering.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA<br/>
 * SEARCH:STRING<br/>
 * LENGTH:LONG<br/>
 * COLNAME:FORMATTED_STRING<br/>
 * START_MONTH:LONG<br/>
 * SEARCH_FORMAT:NOT_DEFINED<br/>
 * START:LONG<br/>
 * FROM_CLAUSE:NOT_DEFINED
 */
public class ZAGETFISCALYEARSWITHSEARCHVMF_VW {
    public static final String QUERY_NAME = "ZAGetFiscalYearsWithSearchVMF_VW";
    /**
     * Ordering is by the same ZR_fYearDt expression that is selected. Paging uses "limit
     * START,LENGTH". For example, START 40 and LENGTH 20 renders as "limit 40,20" and returns
     * results 41 to 60. SEARCH gets no added wildcards and is matched against the uppercased
     * SEARCH_FORMAT. ADD_WHERE_CRITERIA follows the search test and must start with "and" or
     * another connective.
     */
    public static final String TEMPLATE_QUERY = "select distinct(ZR_fYearDt(${COLNAME:FORMATTED_STRING},${START_MONTH:LONG})) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL and upper(${SEARCH_FORMAT}) like '${SEARCH:STRING}' ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ZR_fYearDt(${COLNAME:FORMATTED_STRING},${START_MONTH:LONG}) limit ${START:LONG},${LENGTH:LONG}";
    public static final String DUMMY_QUERY = "select distinct(ZR_fYearDt(FORMATTED_STRING_COLNAME,1)) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and upper(UNVALIDATED_SEARCH_FORMAT) like 'STRING_SEARCH' and 1=1 order by ZR_fYearDt(FORMATTED_STRING_COLNAME,1) limit 1,1";

    public static final String ZR_fYearDt_FORMATTED_STRING_COLNAME_1_KEY = "ZR_fYearDt_FORMATTED_STRING_COLNAME_1";
    /**
     * The selected expression is the only column, at index 0. Its key follows the DUMMY_QUERY
     * text.
     */
    public static final int ZR_fYearDt_FORMATTED_STRING_COLNAME_1 = 0;

    public static class ARGS {
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
        public static final String SEARCH = "SEARCH";
        public static final String SEARCH_TYPE = "STRING";
        public static final String LENGTH = "LENGTH";
        public static final String LENGTH_TYPE = "LONG";
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "FORMATTED_STRING";
        public static final String START_MONTH = "START_MONTH";
        public static final String START_MONTH_TYPE = "LONG";
        public static final String SEARCH_FORMAT = "SEARCH_FORMAT";
        public static final String SEARCH_FORMAT_TYPE = "NOT_DEFINED";
        public static final String START = "START";
        public static final String START_TYPE = "LONG";
        public static final String FROM_CLAUSE = "FROM_CLAUSE";
        public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
    }
}
