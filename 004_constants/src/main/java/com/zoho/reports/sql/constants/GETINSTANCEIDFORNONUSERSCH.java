/*
 * Lists the mail schedule instances that send to at least one address missing from IAMUSEREMAIL,
 * either as a direct recipient or through a scheduled group. It takes no arguments, so ARGS is
 * empty.
 */
package com.zoho.reports.sql.constants;

public class GETINSTANCEIDFORNONUSERSCH {

	public static final String QUERY_NAME = "GetInstanceIDForNonUserSch";

	/**
	 * The first branch joins scheduled emails to their schedules. The second keeps only schedules
	 * that have a ZR_TASK_INPUT row and a non-user group member. UNION merges the two branches and
	 * removes duplicates, so an instance that matches both appears once.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT zms.INSTANCE_ID from ZDBScheduledEmails emails inner join zdbmailschedule zms on emails.INSTANCE_ID=zms.INSTANCE_ID where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL) union select DISTINCT zms.INSTANCE_ID from ZDBMAILSCHEDULE zms inner join ZR_TASK_INPUT zti on zms.INSTANCE_ID = zti.INSTANCE_ID where zms.INSTANCE_ID in (select DISTINCT zsg.INSTANCE_ID from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

	public static final String DUMMY_QUERY = "select DISTINCT zms.INSTANCE_ID from ZDBScheduledEmails emails inner join zdbmailschedule zms on emails.INSTANCE_ID=zms.INSTANCE_ID where emails.EMAILID NOT IN(select EMAIL_ID from IAMUSEREMAIL) union select DISTINCT zms.INSTANCE_ID from ZDBMAILSCHEDULE zms inner join ZR_TASK_INPUT zti on zms.INSTANCE_ID = zti.INSTANCE_ID where zms.INSTANCE_ID in (select DISTINCT zsg.INSTANCE_ID from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL))";

	public static class ARGS {
    }

	/**
	 * Index 0 of each row is the instance ID, whichever branch produced it.
	 */
	public static final int zms_INSTANCE_ID = 0;

	public static final String zms_INSTANCE_ID_KEY = "zms_INSTANCE_ID";
}
