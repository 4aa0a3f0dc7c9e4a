/*
 * Holds the named MySQL upsert that stores a ZUID's active-hours string in
 * UserActiveHourConfiguration and sets STATUS to 1.
 */
package com.zoho.reports.sql.constants;

public class COLDBUPDATEUSERACTIVEHOURS
{
    public static final String QUERY_NAME="ColDBUpdateUserActiveHours";
    /**
     * ACTIVEHOURS is quoted text, and the statement does not check its format. On a duplicate key,
     * the new text replaces the old.
     */
    public static final String TEMPLATE_QUERY="INSERT INTO UserActiveHourConfiguration(ZUID, ACTIVEHOURS,STATUS) VALUES(${ZUID:LONG},'${ACTIVEHOURS:STRING}',1) ON DUPLICATE KEY UPDATE ACTIVEHOURS=VALUES(ACTIVEHOURS), STATUS=1";
    public static class ARGS 
    {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE="LONG";

        public static final String ACTIVEHOURS = "ACTIVEHOURS";
        public static final String ACTIVEHOURS_TYPE="STRING";

    }

    public static final String DUMMY_QUERY="INSERT INTO UserActiveHourConfiguration(ZUID, ACTIVEHOURS,STATUS) VALUES(1,'STRING_ACTIVEHOURS',1) ON DUPLICATE KEY UPDATE ACTIVEHOURS=VALUES(ACTIVEHOURS), STATUS=1";
}
