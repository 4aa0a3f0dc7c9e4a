/*
 * Defines a paged query that returns the distinct values of one column expression over a FROM
 * clause supplied by the caller, with optional extra criteria. It also holds a sample rendering,
 * the result position and the argument names with their type tags. Grouping by the expression
 * makes each value appear once per page, and ordering by the same expression gives each page a
 * fixed order for the same data.
 */
package com.zoho.reports.sql.constants;

/**
 * ARGS:<br/>
 * ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA<br/>
 * LENGTH:LONG<br/>
 * COLNAME:FORMATTED_STRING<br/>
 * START:LONG<br/>
 * FROM_CLAUSE:NOT_DEFINED
 */
public class ZAGETDISCRETEVMF {
    public static final String QUERY_NAME = "ZAGetDiscreteVMF";
    /**
     * The "where 1=1" lets ADD_WHERE_CRITERIA be appended as a fragment that starts with "and", as
     * the sample "and 1=1" shows. It still reads as a complete clause if the criteria render as
     * nothing. With LENGTH 10 and START 20, the query returns the 21st to 30th distinct values.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAME:FORMATTED_STRING}from ${FROM_CLAUSE}  where 1=1  ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA}group by  (${COLNAME:FORMATTED_STRING}) order by  (${COLNAME:FORMATTED_STRING}) limit ${LENGTH:LONG} offset ${START:LONG}";
    public static final String DUMMY_QUERY = "select FORMATTED_STRING_COLNAMEfrom UNVALIDATED_FROM_CLAUSE  where 1=1  and 1=1group by  (FORMATTED_STRING_COLNAME) order by  (FORMATTED_STRING_COLNAME) limit 1 offset 1";

    public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";
    /**
     * The select list has one expression, so its value is at index 0. The key repeats that
     * expression as it appears in DUMMY_QUERY.
     */
    public static final int FORMATTED_STRING_COLNAME = 0;

    public static class ARGS {
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
        public static final String LENGTH = "LENGTH";
        public static final String LENGTH_TYPE = "LONG";
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "FORMATTED_STRING";
        public static final String START = "START";
        public static final String START_TYPE = "LONG";
        public static final String FROM_CLAUSE = "FROM_CLAUSE";
        public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
    }
}
