/*
 * Holds a MySQL-style batch upsert that writes NO_OF_QT for many DBIDs in one ZRDBResource
 * statement.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEQTCOUNT {

    public static final String QUERY_NAME = "ZRUpdateQTCount";

    /**
     * VALUES expands to row tuples such as (1,'one'),(2,'two'). VALUES(NO_OF_QT) takes each
     * incoming row's own count.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_QT) VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE NO_OF_QT=VALUES(NO_OF_QT)";

    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID,NO_OF_QT) VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE NO_OF_QT=VALUES(NO_OF_QT)";

    public static class ARGS {

        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
