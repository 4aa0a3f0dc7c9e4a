/*
 * Holds a query that counts the enabled mail schedules of one database ID, provided the database
 * was created by one of the listed services.
 */
package com.zoho.reports.sql.constants;

public class ZRMAILSCHCOUNTFORSINGLEDB  {
    public static final String QUERY_NAME = "ZRMailSchCountForSingleDB";
    /**
     * Inner joins drop schedules that have no task input. Because the filters sit in the where
     * clause and there is no group by, an unknown ID or a service outside the list still returns
     * one row with count 0. CREATEDSERVICE is an OBJECT_ARRAY, quoted in the dummy as "1","2","3".
     */
    public static final String TEMPLATE_QUERY="select count(ms.INSTANCE_ID) from ZDBDatabase db inner join ZDBMailSchedule ms on db.ID=ms.DBID" +
            "  inner join ZR_Task_Input ti on ms.INSTANCE_ID=ti.INSTANCE_ID" +
            "  where db.ID = ${DBID:LONG} and ti.ISENABLED=true and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY})";
public static final String DUMMY_QUERY="select count(ms.INSTANCE_ID) from ZDBDatabase db inner join ZDBMailSchedule ms on db.ID=ms.DBID" +
        "  inner join ZR_Task_Input ti on ms.INSTANCE_ID=ti.INSTANCE_ID" +
        "  where db.ID = 1 and ti.ISENABLED=true and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\")";
public static final int count_ms_INSTANCE_ID = 0;
    public static final String count_ms_INSTANCE_ID_KEY = "count_ms_INSTANCE_ID";
public static class ARGS{
 public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
 public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
}
}
