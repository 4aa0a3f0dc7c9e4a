/*
 * Defines a query that lists, for one owner, each database created by the given services together
 * with its count of active alerts. db_ID and count_zr_STATUS give the positions of those two
 * result columns.
 */
package com.zoho.reports.sql.constants;

public class ZRALERTSCHCOUNTFORDB 
{
    
	public static final int db_ID = 0;
	public static final String db_ID_KEY = "db_ID";
	public static final int count_zr_STATUS = 1;
	public static final String count_zr_STATUS_KEY = "count_zr_STATUS";
       
    public static final String QUERY_NAME = "ZRAlertSchCountForDB";

    /**
     * The left joins keep databases that have no alerts, because count(zr.STATUS) skips the NULLs
     * and yields 0. Since the STATUS filters sit in the ON clauses, a database that fails them
     * still returns a row with count 0 rather than being dropped.
     */
    public static final String TEMPLATE_QUERY = "select db.ID , count(zr.STATUS) from " +
    		"ZDBDatabase db left join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  and zo.STATUS=1 " +
    		" left join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     "+
    		"where db.OWNER_ZUID = ${OWNER_ZUID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";
   
    public static final String DUMMY_QUERY = "select db.ID , count(zr.STATUS) from " +
    		"ZDBDatabase db left join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  and zo.STATUS=1 " +
    		" left join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     "+
    		"where db.OWNER_ZUID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";
    
    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
       
    }
}
