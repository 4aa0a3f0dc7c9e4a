/*
 * Holds the query that counts enabled mail schedules for each active database under one ZSOID and
 * a list of CREATEDBYSERVICE values, with its argument metadata and result positions.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetSchMailCountGrpByDBID Query Info.
 */
public class ZRGETSCHMAILCOUNTGRPBYDBID{
    public static final String QUERY_NAME = "ZRGetSchMailCountGrpByDBID";
    /**
     * Because of the inner joins, a database with no enabled schedule gives no row at all rather
     * than a count of 0. The count is over joined ms.INSTANCE_ID rows, so several matching
     * ZR_Task_Input rows for one schedule each add to it.
     */
    public static final String TEMPLATE_QUERY = "select ms.DBID, count(ms.INSTANCE_ID) CNT from ZDBMailSchedule ms inner join ZR_Task_Input ti on ti.INSTANCE_ID=ms.INSTANCE_ID inner join ZDBDatabase db on ms.DBID=db.ID where db.STATUS=1 and db.ZSOID=${ZSOID:LONG} and ti.ISENABLED=true and db.CREATEDBYSERVICE IN (${CREATEDSERVICE:OBJECT_ARRAY}) group by ms.DBID";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
        public static final String CREATEDSERVICE = "CREATEDSERVICE";
        public static final String CREATEDSERVICE_TYPE = "OBJECT_ARRAY";
    }

    public static final String DUMMY_QUERY = "select ms.DBID, count(ms.INSTANCE_ID) CNT from ZDBMailSchedule ms inner join ZR_Task_Input ti on ti.INSTANCE_ID=ms.INSTANCE_ID inner join ZDBDatabase db on ms.DBID=db.ID where db.STATUS=1 and db.ZSOID=1 and ti.ISENABLED=true and db.CREATEDBYSERVICE IN (\"1\",\"2\",\"3\") group by ms.DBID";
    public static final int ms_DBID = 0;
    public static final String ms_DBID_KEY = "ms_DBID";
    /**
     * CNT matches the column alias given in the query, so its key has no table prefix.
     */
    public static final int CNT = 1;
    public static final String CNT_KEY = "CNT";
}
