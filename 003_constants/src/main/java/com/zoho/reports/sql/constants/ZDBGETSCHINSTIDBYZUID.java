/*
 * Defines a query that returns the instance ids of non-temporary mail schedules owned by one user
 * within a given set of database ids. Callers bind DBIDS and ZUID by the ARGS names and read the
 * single result column at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHINSTIDBYZUID {
    public static final String QUERY_NAME = "ZDBGetSchInstIdByZUID";

    /**
     * The NUMBER_ARRAY placeholder sits inside the IN parentheses, so it expands to a comma list
     * such as 1,2,3. The IS_TEMPORARY_SCH = false test leaves temporary schedules out.
     */
    public static final String TEMPLATE_QUERY = "select INSTANCE_ID from ZDBMailSchedule where DBID in (${DBIDS:NUMBER_ARRAY}) and ZUID=${ZUID:LONG} and IS_TEMPORARY_SCH = false" ;
    public static final String DUMMY_QUERY = "select INSTANCE_ID from ZDBMailSchedule where DBID in (1,2,3) and ZUID=1 and IS_TEMPORARY_SCH = false" ;

    public static class ARGS
    {
        public static final String DBIDS ="DBIDS";
        public static final String DBIDS_TYPE ="NUMBER_ARRAY";
        public static final String ZUID ="ZUID";
        public static final String ZUID_TYPE ="LONG";
    }

    /**
     * INSTANCE_ID is unqualified in the select list, so its key carries no alias prefix.
     */
    public static final int INSTANCE_ID = 0;
    public static final String INSTANCE_ID_KEY = "INSTANCE_ID";
}
