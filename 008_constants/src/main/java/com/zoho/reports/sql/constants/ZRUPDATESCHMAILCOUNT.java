/*
 * Holds a MySQL-style batch upsert that writes NO_OF_SCH_MAILS for many DBIDs into ZRDBResource.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESCHMAILCOUNT {

    public static final String QUERY_NAME = "ZRUpdateSchMailCount";

    /**
     * The 2D array expands to tuples such as (1,'one'),(2,'two'). VALUES(NO_OF_SCH_MAILS) copies
     * each incoming count over any stored one.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_MAILS) VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE NO_OF_SCH_MAILS=VALUES(NO_OF_SCH_MAILS)";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_MAILS) VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE NO_OF_SCH_MAILS=VALUES(NO_OF_SCH_MAILS)";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
