/*
 * Holds the SQL that returns the INVOLVEDCOLUMN ids recorded for one mail schedule instance, one
 * row per stored column.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDCOLIDSFORMAILSCH {
    public static final String QUERY_NAME = "ZDBGetInvolvedColIdsForMailSch";
    /**
     * With no DISTINCT, a column stored twice for the instance comes back twice.
     */
    public static final String TEMPLATE_QUERY = "select INVOLVEDCOLUMN from ZDBEmailCriteriaColumns where INSTANCE_ID = ${INSTANCE_ID:LONG}";
    public static final String DUMMY_QUERY ="select INVOLVEDCOLUMN from ZDBEmailCriteriaColumns where INSTANCE_ID = 1";

    public static final int INVOLVEDCOLUMN = 0;
    public static final String INVOLVEDCOLUMN_KEY = "INVOLVEDCOLUMN";

    public static class ARGS{
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";

    }
}
