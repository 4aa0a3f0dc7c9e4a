/*
 * Holds the SQL that returns the VARIABLE_ID values referenced by one mail schedule instance's
 * email criteria.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDVARIDSFORMAILSCH {
    public static final String QUERY_NAME = "ZDBGetInvolvedVarIdsForMailSch";
    /**
     * The rows come from ZDBEmailCritVariableRefDets alone, with no join and no de-duplication.
     */
    public static final String TEMPLATE_QUERY = "select VARIABLE_ID from ZDBEmailCritVariableRefDets where INSTANCE_ID = ${INSTANCE_ID:LONG}";
    public static final String DUMMY_QUERY ="select VARIABLE_ID from ZDBEmailCritVariableRefDets where INSTANCE_ID = 1";

    public static final int VARIABLE_ID = 0;
    public static final String VARIABLE_ID_KEY = "VARIABLE_ID";

    public static class ARGS{
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";

    }
}
