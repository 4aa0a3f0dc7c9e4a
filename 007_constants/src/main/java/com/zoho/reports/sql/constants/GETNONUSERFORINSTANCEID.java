/*
 * Holds a SQL template that lists distinct recipient addresses for a set of instance ids, which
 * are passed once as an OBJECT_ARRAY but expanded into both IN lists.
 */
package com.zoho.reports.sql.constants;

public class GETNONUSERFORINSTANCEID {

    public static final String QUERY_NAME = "GetNonUserForInstanceID";

    /**
     * Only the direct-recipient half excludes addresses found in IAMUSEREMAIL, so group members
     * are returned whether or not they are there. UNION removes duplicates across both halves.
     */
    public static final String TEMPLATE_QUERY = "select DISTINCT EMAILID from ZDBSCHEDULEDEMAILS where INSTANCE_ID in (${INSTANCE_ID:OBJECT_ARRAY}) and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL) union select DISTINCT EMAILID from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where zsg.INSTANCE_ID in (${INSTANCE_ID:OBJECT_ARRAY})";

    public static final String DUMMY_QUERY = "select DISTINCT EMAILID from ZDBSCHEDULEDEMAILS where INSTANCE_ID in (\"1\",\"2\",\"3\") and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL) union select DISTINCT EMAILID from ZDBGROUPMEMBERS zgm inner join ZDBSCHEDULEDGROUPS zsg on zgm.GROUPID=zsg.GROUPID where zsg.INSTANCE_ID in (\"1\",\"2\",\"3\")";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "OBJECT_ARRAY";
    }

    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";

}
