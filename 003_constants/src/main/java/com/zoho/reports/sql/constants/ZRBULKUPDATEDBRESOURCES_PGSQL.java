/*
 * Holds the PostgreSQL form of the bulk resource upsert, kept under its own _pgsql query name and
 * using the same VALUES argument.
 */
package com.zoho.reports.sql.constants;

/*
 ---`ZRBulkUpdateDBResources_pgsql`--------------
 INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (DBID) DO UPDATE SET        NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT

 */
public class ZRBULKUPDATEDBRESOURCES_PGSQL {
    public static final String QUERY_NAME = "ZRBulkUpdateDBResources_pgsql";
    /**
     * ON CONFLICT (DBID) needs a unique index or constraint on DBID. EXCLUDED names the incoming
     * tuple, so the stored counts are replaced by the new ones rather than added to them: a stored
     * 5 meeting an incoming 3 ends at 3.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (DBID) DO UPDATE SET        NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT";
    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT )        VALUES (1,'one'),(2,'two') ON CONFLICT (DBID) DO UPDATE SET        NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT";

    public static class ARGS{
        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
    }
}
