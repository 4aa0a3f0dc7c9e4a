/*
 * Holds a named MySQL upsert template that writes report and query-table counts for many databases
 * in one statement, with the single argument that supplies the rows.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRBulkUpdateDBResources`--------------
 INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE        NO_OF_REPORTS=values(NO_OF_REPORTS), NO_OF_QT=values(NO_OF_QT)

 */
public class ZRBULKUPDATEDBRESOURCES {
    public static final String QUERY_NAME = "ZRBulkUpdateDBResources";
    /**
     * When an inserted tuple hits an existing unique key, values(...) copies its new counts over
     * the stored ones. A stored NO_OF_REPORTS of 5 that meets an incoming 3 becomes 3, not 8.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE        NO_OF_REPORTS=values(NO_OF_REPORTS), NO_OF_QT=values(NO_OF_QT)";
    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE        NO_OF_REPORTS=values(NO_OF_REPORTS), NO_OF_QT=values(NO_OF_QT)";

    public static class ARGS{
        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
