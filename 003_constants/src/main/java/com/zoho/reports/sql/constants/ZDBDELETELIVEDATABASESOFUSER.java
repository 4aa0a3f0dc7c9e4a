/*
 * Sets STATUS 0 on every STATUS 1 database in the ZSOIDs whose ZDBUserPlan row has USER_ZUID equal
 * to OWNER_ZUID, and on their STATUS 1 objects, stamping the modification-time columns with the
 * current epoch in milliseconds.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETELIVEDATABASESOFUSER{
	 public static class ARGS 
    {
        /**
         * The left join keeps databases with no objects; the zdbo.STATUS is NULL test lets such
         * rows pass, while joined rows whose object has another STATUS are skipped.
         */
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteLiveDatabasesOfUser";public static final String TEMPLATE_QUERY = "Update ZDBDatabase zdb join ZDBUserPlan up on zdb.ZSOID=up.ZSOID and up.USER_ZUID=${OWNER_ZUID:LONG} Left join ZDBDBObject zdbo ON zdb.ID = zdbo.DBID set zdb.STATUS=0, zdbo.STATUS=0, zdb.LASTCONFIGMODTIME=unix_timestamp(now())*1000 , zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000, zdbo.LASTDESIGNMODTIME=unix_timestamp(now())*1000 where zdb.STATUS=1 and (zdbo.STATUS is NULL OR zdbo.STATUS=1)";public static final String DUMMY_QUERY = "Update ZDBDatabase zdb join ZDBUserPlan up on zdb.ZSOID=up.ZSOID and up.USER_ZUID=1 Left join ZDBDBObject zdbo ON zdb.ID = zdbo.DBID set zdb.STATUS=0, zdbo.STATUS=0, zdb.LASTCONFIGMODTIME=unix_timestamp(now())*1000 , zdbo.LASTCONFIGMODTIME=unix_timestamp(now())*1000, zdbo.LASTDESIGNMODTIME=unix_timestamp(now())*1000 where zdb.STATUS=1 and (zdbo.STATUS is NULL OR zdbo.STATUS=1)";}
