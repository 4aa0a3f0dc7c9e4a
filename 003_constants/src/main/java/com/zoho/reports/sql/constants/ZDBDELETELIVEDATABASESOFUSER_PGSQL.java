/*
 * Sets STATUS 0 on every STATUS 1 database in the ZSOIDs whose ZDBUserPlan row has USER_ZUID equal
 * to OWNER_ZUID, and on their STATUS 1 objects, stamping the modification times with extract(epoch
 * from now())*1000.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETELIVEDATABASESOFUSER_PGSQL{
	 public static class ARGS 
    {
        /**
         * Matches ZDBUserPlan.USER_ZUID; the left join with its NULL test still covers databases
         * that have no objects. Since extract keeps fractional seconds, 12.345 seconds becomes
         * 12345 milliseconds.
         */
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteLiveDatabasesOfUser_pgsql";public static final String TEMPLATE_QUERY = "Update ZDBDatabase zdb join ZDBUserPlan up on zdb.ZSOID=up.ZSOID and up.USER_ZUID=${OWNER_ZUID:LONG} Left join ZDBDBObject zdbo ON zdb.ID = zdbo.DBID set zdb.STATUS=0, zdbo.STATUS=0, zdb.LASTCONFIGMODTIME=extract(epoch from now())*1000 , zdbo.LASTCONFIGMODTIME=extract(epoch from now())*1000, zdbo.LASTDESIGNMODTIME=extract(epoch from now())*1000 where zdb.STATUS=1 and (zdbo.STATUS is NULL OR zdbo.STATUS=1)";public static final String DUMMY_QUERY = "Update ZDBDatabase zdb join ZDBUserPlan up on zdb.ZSOID=up.ZSOID and up.USER_ZUID=1 Left join ZDBDBObject zdbo ON zdb.ID = zdbo.DBID set zdb.STATUS=0, zdbo.STATUS=0, zdb.LASTCONFIGMODTIME=extract(epoch from now())*1000 , zdbo.LASTCONFIGMODTIME=extract(epoch from now())*1000, zdbo.LASTDESIGNMODTIME=extract(epoch from now())*1000 where zdb.STATUS=1 and (zdbo.STATUS is NULL OR zdbo.STATUS=1)";}
