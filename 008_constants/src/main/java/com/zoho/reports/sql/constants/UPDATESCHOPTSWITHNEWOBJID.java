/*
 * Repoints schedule email options. Each ZDBScheduleEmailOpts row whose PROPNAME is OBJID and whose
 * PROPVAL holds the old OBJID gets the OBJID of a ZDBMailScheduleObjects row for INSTANCE_ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESCHOPTSWITHNEWOBJID {
    public static final String QUERY_NAME = "UpdateSchOptsWithNewObjId";
    /**
     * OBJID is quoted because PROPVAL is compared as text. Limit 1 keeps the subquery to one
     * value, and if no row matches the subquery, PROPVAL becomes NULL.
     */
    public static final String TEMPLATE_QUERY = "update ZDBScheduleEmailOpts set PROPVAL = (select OBJID from ZDBMailScheduleObjects where INSTANCE_ID=${INSTANCE_ID:LONG} limit 1) where PROPVAL='${OBJID:LONG}' and PROPNAME='OBJID'";
    public static final String DUMMY_QUERY = "update ZDBScheduleEmailOpts set PROPVAL = (select OBJID from ZDBMailScheduleObjects where INSTANCE_ID=1 limit 1) where PROPVAL='1' and PROPNAME='OBJID'";

    public static class ARGS
    {
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
