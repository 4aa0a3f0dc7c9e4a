/*
 * Names the PostgreSQL update-from form of the database ZSOID migration. It copies the owner's
 * plan ZSOID into databases whose ZSOID is null.
 */
package com.zoho.reports.sql.constants;

public class ZSOIDZDBDATABASEMIGRATION_PGSQL{

    public static final String QUERY_NAME ="ZSOIDZDBDatabaseMigration_pgsql";

    /**
     * The plan table comes in through FROM, and the WHERE clause both joins it and limits the
     * update to null rows.
     */
    public static final String TEMPLATE_QUERY ="update ZDBDatabase zdb set ZSOID=zdbup.ZSOID from ZDBUserPlan zdbup where OWNER_ZUID=zdbup.USER_ZUID and ZSOID is null";

    public static final String DUMMY_QUERY ="update ZDBDatabase zdb set ZSOID=zdbup.ZSOID from ZDBUserPlan zdbup where OWNER_ZUID=zdbup.USER_ZUID and ZSOID is null";


    public static class ARGS {
    }
}
