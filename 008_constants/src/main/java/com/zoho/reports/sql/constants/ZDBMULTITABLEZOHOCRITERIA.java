/*
 * Selects the constant 1 from a comma-joined list of quoted table names, filtered by a criterion,
 * so it yields one row per matching row combination.
 */
package com.zoho.reports.sql.constants;

public class ZDBMULTITABLEZOHOCRITERIA {

    public static final String QUERY_NAME = "ZDBMultiTableZohoCriteria";

    public static final String TEMPLATE_QUERY = "select 1 from ${TABLENAMELIST:QUOTED_OBJECT_ARRAY} where ${CRITERIA:UNVALIDATED_CRITERIA}";

    public static final String DUMMY_QUERY = "select 1 from \"T_1\",\"T_2\" where 1=1";

    /**
     * Index 0 reads that constant column.
     */
    public static final int NUMERIC_1 = 0;
    public static final String NUMERIC_1_KEY = "NUMERIC_1";

    public static class ARGS {
        public static final String CRITERIA = "CRITERIA";
        public static final String CRITERIA_TYPE = "STRING";
    }
}
