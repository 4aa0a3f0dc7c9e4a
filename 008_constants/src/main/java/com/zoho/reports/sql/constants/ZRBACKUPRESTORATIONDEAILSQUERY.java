/*
 * Looks up the ZUID and DBID of one backup restoration request by its ID; they are read at
 * positions ZUID and DBID.
 */
package com.zoho.reports.sql.constants;

public class ZRBACKUPRESTORATIONDEAILSQUERY 
{
    
	public static final int ZUID = 0;
	public static final String ZUID_KEY = "ZUID";
	public static final int DBID = 1;
	public static final String DBID_KEY = "DBID";
       
    public static final String QUERY_NAME = "ZRBackupRestorationDeailsQuery";

    /**
     * Only requests with RESTORATION_STATUS 0 match, so after ZRBACKUPRESTORATIONSTATUSUPDATE sets
     * the status to 1, the same ID returns no row.
     */
    public static final String TEMPLATE_QUERY = "select ZUID,DBID from ZRDataBackupRestorationRequest where ID = ${ID:LONG} and RESTORATION_STATUS=0";
    
    public static final String DUMMY_QUERY = "select ZUID,DBID from ZRDataBackupRestorationRequest where ID = 1 and RESTORATION_STATUS=0";
    
    public static class ARGS
    {
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";
       
    }
}
