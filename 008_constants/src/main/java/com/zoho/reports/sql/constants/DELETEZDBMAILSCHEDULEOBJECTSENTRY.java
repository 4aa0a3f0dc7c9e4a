/*
 * Defines a DELETE of ZDBMailScheduleObjects rows for one INSTANCE_ID. The dummy form writes the
 * LONG placeholder as 1.
 */
package com.zoho.reports.sql.constants;

public class DELETEZDBMAILSCHEDULEOBJECTSENTRY {

    public static final String QUERY_NAME = "DeleteZDBMailScheduleObjectsEntry";

    public static final String TEMPLATE_QUERY = "Delete from ZDBMailScheduleObjects where INSTANCE_ID = ${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "Delete from ZDBMailScheduleObjects where INSTANCE_ID = 1";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
