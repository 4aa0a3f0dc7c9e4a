/*
 * Lists each distinct scheduled address, across a set of instances, that has no IAMUSEREMAIL
 * entry.
 */
package com.zoho.reports.sql.constants;

public class GETNONUSERFORINSTANCEID {

	public static final String QUERY_NAME = "GetNonUserForInstanceID";

	/**
	 * DISTINCT keeps one row per address, even when the address is scheduled on several of the
	 * listed instances.
	 */
	public static final String TEMPLATE_QUERY = "select DISTINCT EMAILID from ZDBSCHEDULEDEMAILS where INSTANCE_ID in (${INSTANCE_ID:OBJECT_ARRAY}) and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL)";

	public static final String DUMMY_QUERY = "select DISTINCT EMAILID from ZDBSCHEDULEDEMAILS where INSTANCE_ID in (\"1\",\"2\",\"3\") and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL)";

	public static class ARGS {
        
        /**
         * Unlike the other queries here, INSTANCE_ID is typed as an OBJECT_ARRAY rather than a
         * LONG.
         */
        public static final String INSTANCE_ID_TYPE = "OBJECT_ARRAY";

        public static final String INSTANCE_ID = "INSTANCE_ID";
    }

	public static final int EMAILID = 0;

	public static final String EMAILID_KEY = "EMAILID";
}
