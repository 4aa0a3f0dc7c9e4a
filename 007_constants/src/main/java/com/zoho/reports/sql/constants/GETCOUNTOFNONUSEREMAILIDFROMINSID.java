/*
 * Holds a SQL template that returns one number for a scheduled instance: the count of its direct
 * recipients plus the count of its group-member recipients whose address is absent from
 * IAMUserEmail.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFNONUSEREMAILIDFROMINSID {

    public static final String QUERY_NAME = "GetCountOfNonUserEmailIdFromInsID";

    /**
     * Both subqueries join ZR_TASK_INPUT, so an instance with no task-input row adds 0. An address
     * that appears in both lists is counted in each, so 2 direct recipients plus 3 group
     * recipients gives 5.
     */
    public static final String TEMPLATE_QUERY = "select (select count(*) from ZDBSCHEDULEDEMAILS zsm inner join ZR_TASK_INPUT zr on zr.INSTANCE_ID=zsm.INSTANCE_ID where zsm.EMAILID not in (select EMAIL_ID from IAMUserEmail) and zsm.INSTANCE_ID=${INSTANCE_ID:LONG}) + (select count(*) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID inner join ZR_TASK_INPUT zr on zr.INSTANCE_ID=zsg.INSTANCE_ID where zgm.EMAILID not in (select EMAIL_ID from IAMUSEREMAIL) and zsg.INSTANCE_ID=${INSTANCE_ID:LONG})";

    public static final String DUMMY_QUERY = "select (select count(*) from ZDBSCHEDULEDEMAILS zsm inner join ZR_TASK_INPUT zr on zr.INSTANCE_ID=zsm.INSTANCE_ID where zsm.EMAILID not in (select EMAIL_ID from IAMUserEmail) and zsm.INSTANCE_ID=1) + (select count(*) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID inner join ZR_TASK_INPUT zr on zr.INSTANCE_ID=zsg.INSTANCE_ID where zgm.EMAILID not in (select EMAIL_ID from IAMUSEREMAIL) and zsg.INSTANCE_ID=1)";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }

    /**
     * The single unnamed sum column is read at index 0 or by the key LENGTHY_COL1.
     */
    public static final int LENGTHY_COL1 = 0;
    public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";

}
