/*
 * Returns each enabled, non-temporary mail schedule of one database as its instance ID together
 * with its ZAID, taking DBID as a LONG argument. The two index/key pairs map result positions 0
 * and 1.
 */
package com.zoho.reports.sql.constants;

public class GETACTIVEMAILSCHIDSWITHZAIDFORDB {

	public static final String QUERY_NAME = "GetActiveMailSchIdsWithZAIdForDB";

	/**
	 * A schedule appears only if it has a ZR_Task_Input row with ISENABLED equal to 1, so
	 * schedules without a task row are left out.
	 */
	public static final String TEMPLATE_QUERY = "select zti.INSTANCE_ID, zms.ZAID From ZR_Task_Input zti  inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID  where zti.ISENABLED=1 and zms.DBID = ${DBID:LONG} and zms.IS_TEMPORARY_SCH = false";

	public static final String DUMMY_QUERY = "select zti.INSTANCE_ID, zms.ZAID From ZR_Task_Input zti  inner join ZDBMailSchedule zms on zms.INSTANCE_ID = zti.INSTANCE_ID  where zti.ISENABLED=1 and zms.DBID = 1 and zms.IS_TEMPORARY_SCH = false";

	public static class ARGS {
        
        public static final String DBID_TYPE = "LONG";

        public static final String DBID = "DBID";
    }

	public static final int zti_INSTANCE_ID = 0;

	public static final String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";

	/**
	 * ZAID is the second selected expression, hence index 1.
	 */
	public static final int zms_ZAID = 1;

	public static final String zms_ZAID_KEY = "zms_ZAID";
}
