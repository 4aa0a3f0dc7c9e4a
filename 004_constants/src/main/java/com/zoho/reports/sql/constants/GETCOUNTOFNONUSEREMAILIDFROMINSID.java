/*
 * Sums, for one schedule instance, its direct recipients and its group-member recipients whose
 * addresses are not in the IAM user email table.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFNONUSEREMAILIDFROMINSID {

	public static final String QUERY_NAME = "GetCountOfNonUserEmailIdFromInsID";

	/**
	 * The INSTANCE_ID marker occurs twice, and both occurrences take the same LONG value; with 2
	 * direct and 3 group-member non-user rows the result is 5. Group members are counted per
	 * joined row, so an address in two groups scheduled on this instance adds 2.
	 */
	public static final String TEMPLATE_QUERY = "select (select count(*) from ZDBSCHEDULEDEMAILS where EMAILID not in (select EMAIL_ID from IAMUserEmail) and INSTANCE_ID=${INSTANCE_ID:LONG}) + (select count(*) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL) and zsg.INSTANCE_ID=${INSTANCE_ID:LONG})";

	public static final String DUMMY_QUERY = "select (select count(*) from ZDBSCHEDULEDEMAILS where EMAILID not in (select EMAIL_ID from IAMUserEmail) and INSTANCE_ID=1) + (select count(*) from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where EMAILID not in (select EMAIL_ID from IAMUSEREMAIL) and zsg.INSTANCE_ID=1)";

	public static class ARGS {
        
        public static final String INSTANCE_ID_TYPE = "LONG";

        public static final String INSTANCE_ID = "INSTANCE_ID";
    }

	/**
	 * Index 0 holds the sum expression, which has no alias.
	 */
	public static final int LENGTHY_COL1 = 0;

	public static final String LENGTHY_COL1_KEY = "LENGTHY_COL1";
}
