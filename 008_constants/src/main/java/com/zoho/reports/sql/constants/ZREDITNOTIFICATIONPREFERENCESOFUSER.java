/*
 * Names a multi-row upsert into ZRGlobalNotificationUserPreferences that sets one caller-chosen
 * preference column per ZUID, using the MySQL ON DUPLICATE KEY form.
 */
package com.zoho.reports.sql.constants;

public class ZREDITNOTIFICATIONPREFERENCESOFUSER
{
    /**
     * Query Name : {@code ZREditNotificationPreferencesOfUser} <br><br>
     * Query : {@code insert into ZRGlobalNotificationUserPreferences(ZUID, ${COLUMN:STRING}) VALUES ${PREFERENCES:OBJECT_2D_ARRAY}  ON DUPLICATE KEY UPDATE ${COLUMN:STRING}=VALUES(${COLUMN:STRING})}<br><br>
     */
    public static final String QUERY_NAME="ZREditNotificationPreferencesOfUser";
    /**
     * COLUMN appears three times, and PREFERENCES expands to a list of (ZUID, value) tuples, as
     * DUMMY_QUERY shows with (1,'one'),(2,'two'). On a key clash, VALUES(col) takes each row's new
     * value.
     */
    public static final String TEMPLATE_QUERY="insert into ZRGlobalNotificationUserPreferences(ZUID, ${COLUMN:STRING}) VALUES ${PREFERENCES:OBJECT_2D_ARRAY}  ON DUPLICATE KEY UPDATE ${COLUMN:STRING}=VALUES(${COLUMN:STRING})";
    public static final String DUMMY_QUERY="insert into ZRGlobalNotificationUserPreferences(ZUID, STRING_COLUMN) VALUES (1,'one'),(2,'two')  ON DUPLICATE KEY UPDATE STRING_COLUMN=VALUES(STRING_COLUMN)";
    public static class ARGS
    {
        public static final String PREFERENCES="PREFERENCES";
        public static final String PREFERENCES_TYPE="OBJECT_2D_ARRAY";
        public static final String COLUMN="COLUMN";
        public static final String COLUMN_TYPE="STRING";
    }
}
