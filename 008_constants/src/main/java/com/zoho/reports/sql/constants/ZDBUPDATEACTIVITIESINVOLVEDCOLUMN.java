/*
 * Holds a statement that sets one boolean column in a caller-named table from three other boolean
 * columns of the same row. ARGS pairs each placeholder with its declared type, and DUMMY_QUERY
 * shows the text with each STRING placeholder replaced by STRING_ plus its name.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEACTIVITIESINVOLVEDCOLUMN{

    public static final String QUERY_NAME = "ZDBUpdateActivitiesInvolvedColumn" ;

    /**
     * The table and all four column names are STRING placeholders. There is no WHERE clause, so
     * every row is rewritten. A row whose three flags are all null gets false, because null=true
     * is not true and the CASE falls to ELSE.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ${TABLE_ID:STRING} set ${ACTIVITIES_INVOLVED:STRING}"+
    "=CASE WHEN (${TASKS_INVOLVED:STRING}=true or ${EVENTS_INVOLVED:STRING}=true or ${CALLS_INVOLVED:STRING}=true) THEN true ELSE false END";

    public static final String DUMMY_QUERY = "UPDATE STRING_TABLE_ID set STRING_ACTIVITIES_INVOLVED"+
    "=CASE WHEN (STRING_TASKS_INVOLVED=true or STRING_EVENTS_INVOLVED=true or STRING_CALLS_INVOLVED=true) THEN true ELSE false END";

    public static class ARGS{

        public static final String CALLS_INVOLVED = "CALLS_INVOLVED";
        public static final String CALLS_INVOLVED_TYPE = "STRING";
        public static final String EVENTS_INVOLVED = "EVENTS_INVOLVED";
        public static final String EVENTS_INVOLVED_TYPE = "STRING";
        public static final String ACTIVITIES_INVOLVED = "ACTIVITIES_INVOLVED";
        public static final String ACTIVITIES_INVOLVED_TYPE = "STRING";
        public static final String TASKS_INVOLVED = "TASKS_INVOLVED";
        public static final String TASKS_INVOLVED_TYPE = "STRING";
        public static final String TABLE_ID = "TABLE_ID";
        public static final String TABLE_ID_TYPE = "STRING";


    }

};
