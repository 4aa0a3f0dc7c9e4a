/*
 * Holds an update that stamps a config modification time on user plans and turns MULTIPLEADMIN on.
 * MODTIME, bound as LONG, is its only argument.
 */
package com.zoho.reports.sql.constants;

public class ZSOIDUSERPLANMIGRATION {

    public static final String QUERY_NAME = "ZSOIDUserPlanMigration";
    public static class ARGS{
        public static final String MODTIME = "MODTIME";
        public static final String MODTIME_TYPE = "LONG";
    }
    /**
     * Every ZDBUserPlan row is changed except those whose PLANID is one of the four listed. There
     * is no other filter.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBUserPlan set LASTCONFIGMODTIME=${MODTIME:LONG}, MULTIPLEADMIN=true where PLANID  NOT IN (7201,7202,7211,11702);";

    public static final String DUMMY_QUERY = "UPDATE ZDBUserPlan set LASTCONFIGMODTIME=1, MULTIPLEADMIN=true where PLANID  NOT IN (7201,7202,7211,11702);";



}
