/*
 * PostgreSQL form of the batch user-property upsert: clashes on (USER_ZUID, PROPNAME) are resolved
 * by copying in the new value through EXCLUDED.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMULTIPLEUSERPROPS_PGSQL {
    public static final String QUERY_NAME = "ZDBUpdateMultipleUserProps_pgsql";
    /**
     * The conflict target needs a unique index or key on (USER_ZUID, PROPNAME); without one,
     * PostgreSQL rejects the statement.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values ${USERPROPS:OBJECT_2D_ARRAY} on conflict (USER_ZUID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";
    public static final String DUMMY_QUERY = "insert into ZDBUserProps(PROPNAME, PROPVALUE, USER_ZUID) values (1,'one'),(2,'two') on conflict (USER_ZUID,PROPNAME) do update set PROPVALUE=EXCLUDED.PROPVALUE";

    public static class ARGS {
        public static final String USERPROPS = "USERPROPS";
        public static final String USERPROPS_TYPE = "OBJECT_2D_ARRAY";

    }
}
