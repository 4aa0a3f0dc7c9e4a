/*
 * Holds the same kind of searchable, paged distinct-value query as ZAGETABSWEEKWITHSEARCHVMF, but
 * this one orders by SELCOL itself and uses the two-argument limit form. It also holds a filled-in
 * sample statement and the argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZAGETABSWEEKWITHSEARCHVMF_VW {
    public static final String QUERY_NAME = "ZAGetAbsWeekWithSearchVMF_VW";
    /**
     * In limit ${START},${LENGTH} the first number is the row offset and the second is the row
     * count. START 20 with LENGTH 10 returns the 21st to 30th rows, and swapping the two arguments
     * returns a different page.
     */
    public static final String TEMPLATE_QUERY = "SELECT ${SELCOL} FROM ${FROM_CLAUSE} where ${COLNAME:FORMATTED_STRING} is not NULL and UPPER(${SEARCH_FORMAT}) like  '${SEARCH:STRING}'  ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ${SELCOL} ORDER by ${SELCOL} DESC limit ${START:LONG},${LENGTH:LONG}";
    public static final String DUMMY_QUERY = "SELECT UNVALIDATED_SELCOL FROM UNVALIDATED_FROM_CLAUSE where FORMATTED_STRING_COLNAME is not NULL and UPPER(UNVALIDATED_SEARCH_FORMAT) like  'STRING_SEARCH'  and 1=1 group by UNVALIDATED_SELCOL ORDER by UNVALIDATED_SELCOL DESC limit 1,1";

    /**
     * Zero-based position of the single selected column. Its key matches the token that stands for
     * SELCOL in DUMMY_QUERY.
     */
    public static final int UNVALIDATED_SELCOL = 0;

    public static final String UNVALIDATED_SELCOL_KEY = "UNVALIDATED_SELCOL";


    public static class ARGS {
        public static final String SELCOL = "SELCOL";
        public static final String SELCOL_TYPE = "NOT_DEFINED";
        
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
        
        public static final String SEARCH = "SEARCH";
        public static final String SEARCH_TYPE = "STRING";
        
        public static final String LENGTH = "LENGTH";
        public static final String LENGTH_TYPE = "LONG";
        
        public static final String COLNAME = "COLNAME";
        public static final String COLNAME_TYPE = "FORMATTED_STRING";
        
        public static final String SEARCH_FORMAT = "SEARCH_FORMAT";
        public static final String SEARCH_FORMAT_TYPE = "NOT_DEFINED";
        
        public static final String START = "START";
        public static final String START_TYPE = "LONG";
        
        public static final String FROM_CLAUSE = "FROM_CLAUSE";
        public static final String FROM_CLAUSE_TYPE = "NOT_DEFINED";
    }
}
