/*
 * Defines a DELETE of ZDBMailScheduleAudit rows for one INSTANCE_ID. ARGS pairs the placeholder
 * name with its LONG type, as written in ${INSTANCE_ID:LONG}.
 */
package com.zoho.reports.sql.constants;

public class DELETEZDBMAILSCHEDULEAUDITENTRY {

    public static final String QUERY_NAME = "DeleteZDBMailScheduleAuditEntry";

    public static final String TEMPLATE_QUERY = "Delete from ZDBMailScheduleAudit where INSTANCE_ID = ${INSTANCE_ID:LONG}";

    public static final String DUMMY_QUERY = "Delete from ZDBMailScheduleAudit where INSTANCE_ID = 1";

    public static class ARGS {
        public static final String INSTANCE_ID = "INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE = "LONG";
    }
}
