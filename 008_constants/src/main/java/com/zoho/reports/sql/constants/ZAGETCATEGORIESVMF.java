/*
 * Holds a paged query that returns COLNAME values, one row per BINCOLNAME group, in ascending
 * BINCOLNAME order. It also holds a filled-in sample statement and the argument names and types.
 */
package com.zoho.reports.sql.constants;

public class ZAGETCATEGORIESVMF {
    public static final String QUERY_NAME = "ZAGetCategoriesVMF";
    /**
     * The where 1=1 gives ADD_WHERE_CRITERIA a clause to attach to, so the criteria text either
     * starts with and or is empty. Only COLNAME is returned, so the BINCOLNAME value itself is not
     * in the row.
     */
    public static final String TEMPLATE_QUERY = "select ${COLNAME:FORMATTED_STRING} from ${FROM_CLAUSE} where 1=1 ${ADD_WHERE_CRITERIA:UNVALIDATED_CRITERIA} group by ${BINCOLNAME:FORMATTED_STRING} order by ${BINCOLNAME:FORMATTED_STRING} limit ${LENGTH:LONG} offset ${START:LONG}";
    public static final String DUMMY_QUERY = "select FORMATTED_STRING_COLNAME from UNVALIDATED_FROM_CLAUSE where 1=1 and 1=1 group by FORMATTED_STRING_BINCOLNAME order by FORMATTED_STRING_BINCOLNAME limit 1 offset 1";

    /**
     * Zero-based position of COLNAME, the only result column.
     */
    public static final int FORMATTED_STRING_COLNAME = 0;

    public static final String FORMATTED_STRING_COLNAME_KEY = "FORMATTED_STRING_COLNAME";

    public static class ARGS {
        public static final String ADD_WHERE_CRITERIA = "ADD_WHERE_CRITERIA";
        public static final String ADD_WHERE_CRITERIA_TYPE = "STRING";
        
        public static final String BINCOLNAME = "BINCOLNAME";
        public static final String BINCOLNAME_TYPE = "FORMATTED_STRING";
        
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
