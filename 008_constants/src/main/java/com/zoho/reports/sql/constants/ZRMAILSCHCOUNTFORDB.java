/*
 * Holds a query that, for one owner, counts the enabled task inputs of each database, limited to
 * databases created by the given services. Each result row holds the database ID at index 0 and
 * the count at index 1.
 */
package com.zoho.reports.sql.constants;

public class ZRMAILSCHCOUNTFORDB  {
    public static final String QUERY_NAME = "ZRMailSchCountForDB";
    /**
     * Left joins keep every matching database even when it has no schedules, and count skips the
     * nulls, giving 0. The db.STATUS=1 and ISENABLED conditions sit in the joins rather than the
     * where clause. A database with another status therefore still appears, only with a count of
     * 0.
     */
    public static final String TEMPLATE_QUERY="select db.ID , count(ti.ISENABLED) from ZDBDatabase db left join ZDBMailSchedule ms on db.ID=ms.DBID and db.STATUS=1" +
            "    left join ZR_Task_Input ti on ms.INSTANCE_ID=ti.INSTANCE_ID and ti.ISENABLED=true " +
            "    where db.OWNER_ZUID = ${OWNER_ZUID:LONG} and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by db.ID";
public static final String DUMMY_QUERY="select db.ID , count(ti.ISENABLED) from ZDBDatabase db left join ZDBMailSchedule ms on db.ID=ms.DBID and db.STATUS=1" +
        "    left join ZR_Task_Input ti on ms.INSTANCE_ID=ti.INSTANCE_ID and ti.ISENABLED=true " +
        "    where db.OWNER_ZUID = 1 and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by db.ID";
public static final int db_ID = 0;
    public static final String db_ID_KEY = "db_ID";
public static final int count_ti_ISENABLED = 1;
    public static final String count_ti_ISENABLED_KEY = "count_ti_ISENABLED";
public static class ARGS{
 public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
 public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
}
}
