/*
 * Holds the PostgreSQL form of the batch upsert that writes NO_OF_QT per DBID into ZRDBResource.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEQTCOUNT_PGSQL {

    public static final String QUERY_NAME = "ZRUpdateQTCount_pgsql";

    /**
     * The 2D array expands to row tuples. On a clash on DBID, which must be unique,
     * EXCLUDED.NO_OF_QT takes the incoming count, and the other columns stay as they are.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_QT) VALUES ${VALUES:OBJECT_2D_ARRAY}" +
                                                    "        ON CONFLICT (DBID) DO UPDATE SET NO_OF_QT=EXCLUDED.NO_OF_QT";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_QT) VALUES (1,'one'),(2,'two')" +
                                                    "        ON CONFLICT (DBID) DO UPDATE SET NO_OF_QT=EXCLUDED.NO_OF_QT";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
