/*
 * Counts scheduled-email rows whose address is in a given list and is absent from IAMUSEREMAIL,
 * returning one count column.
 */
package com.zoho.reports.sql.constants;

public class GETCOUNTOFNONUSEREMAILID {

	public static final String QUERY_NAME = "GetCountOfNonUserEmailId";

	/**
	 * It counts rows, not distinct addresses, so one address scheduled on two instances adds 2.
	 */
	public static final String TEMPLATE_QUERY = "select  count(*) from ZDBSCHEDULEDEMAILS where EMAILID in (${EMAILIDS:OBJECT_ARRAY}) and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL)";

	public static final String DUMMY_QUERY = "select  count(*) from ZDBSCHEDULEDEMAILS where EMAILID in (\"1\",\"2\",\"3\") and EMAILID NOT IN (select EMAIL_ID from IAMUSEREMAIL)";

	public static class ARGS {
        
        public static final String EMAILIDS_TYPE = "OBJECT_ARRAY";

        public static final String EMAILIDS = "EMAILIDS";
    }

	/**
	 * count(*) carries no alias, so the key is simply "count".
	 */
	public static final int count = 0;

	public static final String count_KEY = "count";
}
