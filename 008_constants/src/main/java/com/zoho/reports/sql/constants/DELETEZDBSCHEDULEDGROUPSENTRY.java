/*
 * Defines a DELETE of ZDBScheduledGroups rows for one INSTANCE_ID. If no row carries that id, the
 * statement deletes nothing.
 */
package com.zoho.reports.sql.constants;

public class DELETEZDBSCHEDULEDGROUPSENTRY {

    public static final String QUERY_NAME = "DeleteZDBScheduledGroupsEntry";

    public static final String TEMPLATE_QUERY = "delete from ZDBScheduledGroups where INSTANCE_ID = ${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "delete from ZDBScheduledGroups where INSTANCE_ID = 1";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
