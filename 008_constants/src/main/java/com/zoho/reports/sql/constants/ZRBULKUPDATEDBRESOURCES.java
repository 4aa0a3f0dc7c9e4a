/*
 * Defines a MySQL bulk upsert of per-database resource counts, taking all rows through one VALUES
 * placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZRBULKUPDATEDBRESOURCES 
{
   

    public static final String QUERY_NAME = "ZRBulkUpdateDBResources";

    /**
     * Each inner array of VALUES becomes one row of DBID and three counts. A duplicate key
     * replaces the counts rather than adding to them, so an existing row 5,2,1,0 given 5,3,1,1
     * ends up as 5,3,1,1.
     */
    public static final String TEMPLATE_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS ) " +
    												" VALUES ${VALUES:OBJECT_2D_ARRAY} ON DUPLICATE KEY UPDATE   " +
    												"NO_OF_REPORTS=values(NO_OF_REPORTS), NO_OF_QT=values(NO_OF_QT) ,NO_OF_SCH_MAILS=values(NO_OF_SCH_MAILS)";
    
   
    public static final String DUMMY_QUERY = "INSERT INTO ZRDBResource (DBID , NO_OF_REPORTS,NO_OF_QT,NO_OF_SCH_MAILS ) " +
						" VALUES (1,'one'),(2,'two') ON DUPLICATE KEY UPDATE   " +
						"NO_OF_REPORTS=values(NO_OF_REPORTS), NO_OF_QT=values(NO_OF_QT) ,NO_OF_SCH_MAILS=values(NO_OF_SCH_MAILS)";


    
    public static class ARGS
    {
        public static final String VALUES = "VALUES";
        public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
       
    }
}
