/*
 * Describes the named query "ZDBGetCompletedShrCritSchCountByCreatedTime". It counts the
 * ZDBShrCritMailSchAudit rows that match both one INSTANCE_ID and one exact CREATEDTIME, and
 * returns that count as a single column at index 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETCOMPLETEDSHRCRITSCHCOUNTBYCREATEDTIME
{
    public static final String QUERY_NAME = "ZDBGetCompletedShrCritSchCountByCreatedTime";
    public static final String TEMPLATE_QUERY = "select count(ID) from ZDBShrCritMailSchAudit where INSTANCE_ID= ${INSTANCE_ID:LONG} and CREATEDTIME= ${CREATEDTIME:LONG}";
    public static final String DUMMY_QUERY = "select count(ID) from ZDBShrCritMailSchAudit where INSTANCE_ID= 1 and CREATEDTIME= 1";
    /**
     * The key name comes from the count(ID) expression with its parentheses turned into an
     * underscore.
     */
    public static final int count_ID = 0;
    public static final String count_ID_KEY = "count_ID";
    public static class ARGS
    {
        public static final String CREATEDTIME = "CREATEDTIME";
        public static final String CREATEDTIME_TYPE = "LONG";
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
