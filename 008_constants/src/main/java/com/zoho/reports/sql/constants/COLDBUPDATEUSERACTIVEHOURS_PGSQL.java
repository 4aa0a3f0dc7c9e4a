/*
 * Holds the named PostgreSQL upsert of a ZUID's active-hours string in
 * UserActiveHourConfiguration, with STATUS set to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEUSERACTIVEHOURS_PGSQL
{
    public static final String QUERY_NAME="ColDBUpdateUserActiveHours_pgsql";
    /**
     * The conflict target is ZUID, so each ZUID holds at most one row here. A second call replaces
     * ACTIVEHOURS with EXCLUDED.ACTIVEHOURS, the newly given text.
     */
    public static final String TEMPLATE_QUERY="INSERT INTO UserActiveHourConfiguration(ZUID, ACTIVEHOURS,STATUS) VALUES(${ZUID:LONG},'${ACTIVEHOURS:STRING}',1) ON CONFLICT (ZUID) DO UPDATE SET ACTIVEHOURS=EXCLUDED.ACTIVEHOURS, STATUS=1";
    public static class ARGS 
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="LONG";

        public static final String ACTIVEHOURS = "ACTIVEHOURS";
        public static final String ACTIVEHOURS_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="INSERT INTO UserActiveHourConfiguration(ZUID, ACTIVEHOURS,STATUS) VALUES(1,'STRING_ACTIVEHOURS',1) ON CONFLICT (ZUID) DO UPDATE SET ACTIVEHOURS=EXCLUDED.ACTIVEHOURS, STATUS=1";
}
