/*
 * Finds the schedule-email option rows whose PROPNAME is 'OBJID' and whose PROPVAL is in a list of
 * object ids. It returns each value together with its INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

/**
 * Supports query templation and validation with arguments and return types
 */
@SuppressWarnings("ALL")
public class FETCHDELETEDOBJINSTIDINOPTS
{
    public static final String QUERY_NAME = "FetchDeletedObjInstIdInOpts";

    /**
     * The OBJECT_ARRAY placeholder sits inside the IN (...) parentheses, so the argument supplies
     * the comma-separated list.
     */
    public static final String TEMPLATE_QUERY = "select PROPVAL, INSTANCE_ID from ZDBScheduleEmailOpts where PROPNAME = 'OBJID' and PROPVAL in (${OBJIDS:OBJECT_ARRAY})";

    /**
     * In the sample the array renders as three quoted items, "1","2","3".
     */
    public static final String DUMMY_QUERY = "select PROPVAL, INSTANCE_ID from ZDBScheduleEmailOpts where PROPNAME = 'OBJID' and PROPVAL in (\"1\",\"2\",\"3\")";

    /**
     * Result columns are indexed from zero in select-list order: PROPVAL at 0 and INSTANCE_ID at
     * 1.
     */
    public static final int PROPVAL = 0;
    public static final String PROPVAL_KEY = "PROPVAL";
    public static final int INSTANCE_ID = 1;
    public static final String INSTANCE_ID_KEY = "INSTANCE_ID";

    public static class ARGS
    {
        public static final String OBJIDS = "OBJIDS";
        public static final String OBJIDS_TYPE = "OBJECT_ARRAY";
    }
}
