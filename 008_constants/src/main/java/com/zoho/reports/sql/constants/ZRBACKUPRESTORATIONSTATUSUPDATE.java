/*
 * Marks one backup restoration request, chosen by ID, as done by setting RESTORATION_STATUS to 1
 * and stamping its completion time.
 */
package com.zoho.reports.sql.constants;

public class ZRBACKUPRESTORATIONSTATUSUPDATE 
{
   

    public static final String QUERY_NAME = "ZRBackupRestorationStatusUpdate";

    /**
     * unix_timestamp(now()) gives whole seconds, so the stored millisecond value always ends in
     * 000; for example, 1000 seconds is stored as 1000000.
     */
    public static final String TEMPLATE_QUERY = "update ZRDataBackupRestorationRequest set RESTORATION_STATUS=1, RESTORATION_COMPLETED_TIME = unix_timestamp(now())*1000 where ID = ${ID:LONG}";
    
    public static final String DUMMY_QUERY = "update ZRDataBackupRestorationRequest set RESTORATION_STATUS=1, RESTORATION_COMPLETED_TIME = unix_timestamp(now())*1000 where ID = 1";
    
    public static class ARGS
    {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
       
    }
}
