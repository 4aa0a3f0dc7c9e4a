/*
 * Returns one sum covering non-user recipients in schedules; it takes no arguments, and its
 * unaliased result sits at index 0.
 */
package com.zoho.reports.sql.constants;

public class GETNONUSEREMAILSCHCOUNT {

	public static final String QUERY_NAME = "GetNonUserEmailSchCount";

	/**
	 * The first term counts distinct enabled instances with a direct non-user recipient, and the
	 * second counts distinct scheduled groups with a non-user member. The terms count different
	 * things, so 4 instances and 2 groups give 6, and a schedule matching both terms is counted in
	 * each.
	 */
	public static final String TEMPLATE_QUERY = "select (select count( DISTINCT emails.INSTANCE_ID ) from ZDBScheduledEmails emails inner join ZR_TASK_INPUT zti on emails.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED='t' where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL))+(select count(DISTINCT zgm.GROUPID) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

	public static final String DUMMY_QUERY = "select (select count( DISTINCT emails.INSTANCE_ID ) from ZDBScheduledEmails emails inner join ZR_TASK_INPUT zti on emails.INSTANCE_ID = zti.INSTANCE_ID and zti.ISENABLED='t' where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL))+(select count(DISTINCT zgm.GROUPID) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

	public static class ARGS {
    }

	public static final int LENGTHY_COL1 = 0;

	public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
}
