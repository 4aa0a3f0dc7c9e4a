/*
 * Holds the PostgreSQL form of the batch upsert that writes NO_OF_SCH_MAILS per DBID into
 * ZRDBResource.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATESCHMAILCOUNT_PGSQL {

    public static final String QUERY_NAME = "ZRUpdateSchMailCount_pgsql";

    /**
     * DBID needs a unique index or constraint for ON CONFLICT (DBID) to work. On a clash,
     * EXCLUDED.NO_OF_SCH_MAILS writes the incoming count, and the other columns are kept.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_MAILS) VALUES ${VALUES:OBJECT_2D_ARRAY}" +
                                                    "        ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_SCH_MAILS) VALUES (1,'one'),(2,'two')" +
                                                    "        ON CONFLICT (DBID) DO UPDATE SET  NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
