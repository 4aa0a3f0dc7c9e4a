/*
 * Names the PostgreSQL update-from form of the user list ZSOID migration. It has no arguments, so
 * ARGS is empty.
 */
package com.zoho.reports.sql.constants;

public class ZSOIDZDBUSERLISTMIGRATION_PGSQL{

    public static final String QUERY_NAME ="ZSOIDZDBUserListMigration_pgsql";

    /**
     * Owner rows are matched to their plan through the WHERE clause, and only rows with a null
     * ZSOID are updated.
     */
    public static final String TEMPLATE_QUERY ="update ZDBUserList zdbu set ZSOID=zdbup.ZSOID from ZDBUserPlan zdbup where OWNER_ZUID=zdbup.USER_ZUID and ZSOID is null";

    public static final String DUMMY_QUERY ="update ZDBUserList zdbu set ZSOID=zdbup.ZSOID from ZDBUserPlan zdbup where OWNER_ZUID=zdbup.USER_ZUID and ZSOID is null";


    public static class ARGS {
    }
}
