/*
 * Names an SQL update, written as an update with an inner join, that fills a missing ZSOID on user
 * list rows from each owner's plan.
 */
package com.zoho.reports.sql.constants;

public class ZSOIDZDBUSERLISTMIGRATION{

    public static final String QUERY_NAME ="ZSOIDZDBUserListMigration";

    /**
     * Restricting the update to null ZSOID rows leaves values that are already set untouched.
     */
    public static final String TEMPLATE_QUERY ="UPDATE ZDBUserList zdbu inner join ZDBUserPlan zdbup on zdbu.OWNER_ZUID=zdbup.USER_ZUID set zdbu.ZSOID=zdbup.ZSOID where zdbu.ZSOID is null";

    public static final String DUMMY_QUERY ="UPDATE ZDBUserList zdbu inner join ZDBUserPlan zdbup on zdbu.OWNER_ZUID=zdbup.USER_ZUID set zdbu.ZSOID=zdbup.ZSOID where zdbu.ZSOID is null";


    public static class ARGS {
    }
}
