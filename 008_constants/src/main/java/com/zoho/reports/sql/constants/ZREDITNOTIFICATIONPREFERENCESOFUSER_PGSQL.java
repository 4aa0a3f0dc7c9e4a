/*
 * Names the PostgreSQL variant of the multi-row upsert into ZRGlobalNotificationUserPreferences
 * that sets one caller-chosen preference column per ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZREDITNOTIFICATIONPREFERENCESOFUSER_PGSQL
{
    /**
     * Query Name : {@code ZREditNotificationPreferencesOfUser_pgsql} <br><br>
     * Query : {@code insert into ZRGlobalNotificationUserPreferences(ZUID, ${COLUMN:STRING}) VALUES ${PREFERENCES:OBJECT_2D_ARRAY}        ON CONFLICT (ZUID) DO UPDATE SET ${COLUMN:STRING}=EXCLUDED.${COLUMN:STRING}}<br><br>
     */
    public static final String QUERY_NAME="ZREditNotificationPreferencesOfUser_pgsql";
    /**
     * ON CONFLICT (ZUID) needs a unique index or constraint on ZUID, and EXCLUDED takes the
     * incoming row's value. If PREFERENCES lists one ZUID twice, PostgreSQL rejects the statement
     * because one command cannot update a row twice.
     */
    public static final String TEMPLATE_QUERY="insert into ZRGlobalNotificationUserPreferences(ZUID, ${COLUMN:STRING}) VALUES ${PREFERENCES:OBJECT_2D_ARRAY}        ON CONFLICT (ZUID) DO UPDATE SET ${COLUMN:STRING}=EXCLUDED.${COLUMN:STRING}";
    public static final String DUMMY_QUERY="insert into ZRGlobalNotificationUserPreferences(ZUID, STRING_COLUMN) VALUES (1,'one'),(2,'two')        ON CONFLICT (ZUID) DO UPDATE SET STRING_COLUMN=EXCLUDED.STRING_COLUMN";
    public static class ARGS
    {
        public static final String PREFERENCES="PREFERENCES";
        public static final String PREFERENCES_TYPE="OBJECT_2D_ARRAY";
        public static final String COLUMN="COLUMN";
        public static final String COLUMN_TYPE="STRING";
    }
}
