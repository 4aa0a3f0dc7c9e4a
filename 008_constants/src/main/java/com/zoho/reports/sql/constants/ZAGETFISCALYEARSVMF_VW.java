/*
 * Defines a paged query that returns distinct results of ZR_fYearDt applied to one column with a
 * start month, over a FROM clause supplied by the caller. Rows with NULL in that column are
 * skipped and optional criteria can be added. Unlike ZAGetFiscalYearsVMF, one COLNAME argument
 * serves as the selected date, the NULL test and the ordering, so there is no DATECOLSTRING.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA<br/>
 * LENGTH:LONG<br/>
 * COLNAME:FORMATTED_STRING<br/>
 * START_MONTH:LONG<br/>
 * START:LONG<br/>
 * FROM_CLAUSE:NOT_DEFINED
 */
public class ZAGETFISCALYEARSVMF_VW {
    public static final String QUERY_NAME = "ZAGetFiscalYearsVMF_VW";
    /**
     * Results are ordered by the same ZR_fYearDt expression that is selected. Paging uses the
     * "limit START,LENGTH" form, with the offset first. For example, START 20 and LENGTH 10
     * renders as "limit 20,10" and returns results 21 to 30.
     */
    public static final String TEMPLATE_QUERY = "select distinct ZR_fYearDt(${COLNAME:FORMATTED_STRING},${START_MONTH:LONG}) from ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} order by ZR_fYearDt(${COLNAME:FORMATTED_STRING},${START_MONTH:LONG}) limit ${START:LONG},${LENGTH:LONG}";
    public static final String DUMMY_QUERY = "select distinct ZR_fYearDt(FORMATTED_STRING_COLNAME,1) from UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and 1=1 order by ZR_fYearDt(FORMATTED_STRING_COLNAME,1) limit 1,1";

    public static final String ZR_fYearDt_FORMATTED_STRING_COLNAME_1_KEY = "ZR_fYearDt_FORMATTED_STRING_COLNAME_1";
    /**
     * The single selected expression sits at index 0. Its key is built from the DUMMY_QUERY
     * rendering, where START_MONTH appears as 1.
     */
    public static final int ZR_fYearDt_FORMATTED_STRING_COLNAME_1 = 0;

    public static class ARGS {
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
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
