/*
 * Holds the PostgreSQL form of the batch upsert that writes NO_OF_SCH_SNAPSHOTS per DBID into
 * ZRDBResource.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESNAPSHOTSCHCOUNT_PGSQL {

    public static final String QUERY_NAME = "ZRUpdateSnapshotSchCount_pgsql";

    /**
     * ON CONFLICT (DBID) depends on DBID being unique. On a clash, EXCLUDED carries that row's
     * incoming count, and the other columns keep their stored values.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_SNAPSHOTS) VALUES ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_SNAPSHOTS=EXCLUDED.NO_OF_SCH_SNAPSHOTS";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_SNAPSHOTS) VALUES (1,'one'),(2,'two') ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_SNAPSHOTS=EXCLUDED.NO_OF_SCH_SNAPSHOTS";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
