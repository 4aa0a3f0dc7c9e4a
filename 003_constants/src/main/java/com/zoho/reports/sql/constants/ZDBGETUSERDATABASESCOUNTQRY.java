/*
 * Counts the databases that belong to the ZSOID of the plan held by one user, as a single row with
 * one numeric column. The caller binds OWNER_ZUID and reads the count at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERDATABASESCOUNTQRY {
    public static final String QUERY_NAME = "ZDBGetUserDatabasesCountQry";

    /**
     * COUNT over a join returns 0 when nothing matches, so a user with no databases gets one row
     * with value 0 rather than no row.
     */
    public static final String TEMPLATE_QUERY = "Select coalesce(count(d.id),0) from ZDBDatabase d join ZDBUserPlan p on p.ZSOID=d.ZSOID where p.USER_ZUID=${OWNER_ZUID:LONG}" ;
    public static final String DUMMY_QUERY = "Select coalesce(count(d.id),0) from ZDBDatabase d join ZDBUserPlan p on p.ZSOID=d.ZSOID where p.USER_ZUID=1" ;

    public static class ARGS
    {
        public static final String OWNER_ZUID ="OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE ="LONG";
    }

    public static final int coalesce_count_d_id_0 = 0;
    /**
     * The key is the select expression with each run of punctuation turned into an underscore, so
     * coalesce(count(d.id),0) becomes "coalesce_count_d_id_0".
     */
    public static final String coalesce_count_d_id_0_KEY = "coalesce_count_d_id_0";
}
