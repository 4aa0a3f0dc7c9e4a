/*
 * Defines a DELETE that removes the ZRInactiveUsers rows for one USER_ZUID, passed as a LONG
 * argument.
 */
package com.zoho.reports.sql.constants;

public class DELETEUSERFROMZRINACTIVEUSERS {

    public static final String QUERY_NAME = "DeleteUserFromZRInactiveUsers";

    /**
     * If no row carries that USER_ZUID, the statement deletes nothing.
     */
    public static final String TEMPLATE_QUERY = "Delete from ZRInactiveUsers where USER_ZUID = ${USER_ZUID:LONG}";

    public static final String DUMMY_QUERY = "Delete from ZRInactiveUsers where USER_ZUID = 1";

    public static class ARGS {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
    }
}
