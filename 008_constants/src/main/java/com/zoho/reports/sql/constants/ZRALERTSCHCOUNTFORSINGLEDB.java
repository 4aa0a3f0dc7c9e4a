/*
 * Counts the active alerts on active objects of one database, provided that database was created
 * by one of the given services. The single result column sits at position count_zr_STATUS.
 */
package com.zoho.reports.sql.constants;

public class ZRALERTSCHCOUNTFORSINGLEDB 
{
    
	public static final int count_zr_STATUS = 0;
	public static final String count_zr_STATUS_KEY = "count_zr_STATUS";
       
    public static final String QUERY_NAME = "ZRAlertschCountForSingleDB";

    /**
     * Because the joins are inner joins, a database with no matching active alert yields no row at
     * all rather than a row with 0, so the result is empty in that case.
     */
    public static final String TEMPLATE_QUERY = "select count(zr.STATUS) from " +
    		"ZDBDatabase db inner join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  " +
    		"and zo.STATUS=1  inner join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     "+
    		" where db.ID = ${DBID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";
   
    public static final String DUMMY_QUERY = "select count(zr.STATUS) from " +
    		"ZDBDatabase db inner join ZDBDBObject zo on db.ID=zo.DBID and db.STATUS=1  " +
    		"and zo.STATUS=1  inner join ZRAlert zr on zo.ID=zr.VIEWID and zr.STATUS=1     "+
    		" where db.ID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";
    
    public static class ARGS
    {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
       
    }
}
