/*
 * Lists the instance IDs of enabled, non-temporary mail schedules that belong to one database,
 * taking DBID as a LONG argument and returning the single result column at index 0.
 */
package com.zoho.reports.sql.constants;

public class GETACTIVEMAILSCHFORDB_PGSQL {

	public static final String QUERY_NAME = "GetActiveMailSchForDB_pgsql";

	/**
	 * ISENABLED is compared with the text 't' here, whereas GETACTIVEMAILSCHIDSWITHZAIDFORDB
	 * compares the same column with 1.
	 */
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID From ZR_Task_Input zti inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID where zti.ISENABLED='t' and zms.DBID = ${DBID:LONG} and zms.IS_TEMPORARY_SCH = false";

	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID From ZR_Task_Input zti inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID where zti.ISENABLED='t' and zms.DBID = 1 and zms.IS_TEMPORARY_SCH = false";

	public static class ARGS {
        
        public static final String DBID_TYPE = "LONG";

        public static final String DBID = "DBID";
    }

	public static final int zti_INSTANCE_ID = 0;

	public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";
}
