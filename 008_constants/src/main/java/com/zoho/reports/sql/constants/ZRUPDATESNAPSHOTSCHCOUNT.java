/*
 * Holds a MySQL-style batch upsert that writes NO_OF_SCH_SNAPSHOTS for many DBIDs into
 * ZRDBResource.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESNAPSHOTSCHCOUNT {

    public static final String QUERY_NAME = "ZRUpdateSnapshotSchCount";

    /**
     * Each tuple in the 2D array becomes one row, such as (1,'one'). On a duplicate,
     * VALUES(NO_OF_SCH_SNAPSHOTS) takes that row's incoming count.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_SNAPSHOTS) VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE NO_OF_SCH_SNAPSHOTS=VALUES(NO_OF_SCH_SNAPSHOTS)";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_SNAPSHOTS) VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE NO_OF_SCH_SNAPSHOTS=VALUES(NO_OF_SCH_SNAPSHOTS)";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
