/*
 * Holds an argument-free SQL template that returns one number across all enabled schedules. It
 * adds the enabled instances that have at least one direct recipient outside IAMUSEREMAIL to the
 * groups in enabled schedules that have at least one such member.
 */
package com.zoho.reports.sql.constants;

public class GETNONUSEREMAILSCHCOUNT {

    public static final String QUERY_NAME = "GetNonUserEmailSchCount";

    /**
     * The two DISTINCT counts use different units, instances in the first and group ids in the
     * second, so a group shared by two instances counts once. ISENABLED='t' drops disabled task
     * inputs on both sides.
     */
    public static final String TEMPLATE_QUERY = "select (select count( DISTINCT emails.INSTANCE_ID ) from ZDBScheduledEmails emails inner join ZR_TASK_INPUT zti on emails.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED='t' where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL))+(select count(DISTINCT zgm.GROUPID) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID inner join ZR_TASK_INPUT zr on zsg.INSTANCE_ID=zr.INSTANCE_ID and zr.ISENABLED='t' where zgm.EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

    public static final String DUMMY_QUERY = "select (select count( DISTINCT emails.INSTANCE_ID ) from ZDBScheduledEmails emails inner join ZR_TASK_INPUT zti on emails.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED='t' where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL))+(select count(DISTINCT zgm.GROUPID) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID inner join ZR_TASK_INPUT zr on zsg.INSTANCE_ID=zr.INSTANCE_ID and zr.ISENABLED='t' where zgm.EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

    public static class ARGS {
    }

    public static final int LENGTHY_COL1 = 0;
    public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";

}
