/*
 * Names an SQL update, written as an update with an inner join, that copies each owner's ZSOID
 * from the user plan table into databases lacking one.
 */
package com.zoho.reports.sql.constants;

public class ZSOIDZDBDATABASEMIGRATION{

    public static final String QUERY_NAME ="ZSOIDZDBDatabaseMigration";

    /**
     * Only rows whose ZSOID is still null are changed, so running it again skips rows already
     * filled.
     */
    public static final String TEMPLATE_QUERY ="update ZDBDatabase zdb inner join ZDBUserPlan zdbp on zdb.OWNER_ZUID=zdbp.USER_ZUID set zdb.ZSOID=zdbp.ZSOID where zdb.ZSOID is null";

    public static final String DUMMY_QUERY ="update ZDBDatabase zdb inner join ZDBUserPlan zdbp on zdb.OWNER_ZUID=zdbp.USER_ZUID set zdb.ZSOID=zdbp.ZSOID where zdb.ZSOID is null";


    public static class ARGS {
    }
}
