/*
 * Gives the PostgreSQL form of the bulk resource-count upsert, with the same single VALUES
 * argument as the MySQL version.
 */
package com.zoho.reports.sql.constants;

public class ZRBULKUPDATEDBRESOURCES_PGSQL 
{
   

    public static final String QUERY_NAME = "ZRBulkUpdateDBResources_pgsql";

    /**
     * ON CONFLICT (DBID) requires a unique constraint or index on DBID. A conflicting row takes
     * the incoming counts through EXCLUDED, so an incoming 7,4,0,2 overwrites the existing DBID 7
     * row with 4, 0 and 2.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS ) "+ 
        										"        VALUES ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (DBID) DO UPDATE SET "+ 
                                                "       NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT ,NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";
    
    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS ) "+ 
											"        VALUES (1,'one'),(2,'two') ON CONFLICT (DBID) DO UPDATE SET "+ 
											"       NO_OF_REPORTS=EXCLUDED.NO_OF_REPORTS, NO_OF_QT=EXCLUDED.NO_OF_QT ,NO_OF_SCH_MAILS=EXCLUDED.NO_OF_SCH_MAILS";
    
    public static class ARGS
    {
        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
       
    }
}
