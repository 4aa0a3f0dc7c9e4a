/*
 * Holds an UPDATE that sets SYNCSTATUS on the ZRODataSyncDetails row with the given OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEODATASTABLESYNCSTATUS {

    public static final String QUERY_NAME = "ZRUpdateODataSTableSyncStatus";

    /**
     * SYNCSTATUS is a STRING token with no quotes around it, so its value goes into the statement
     * exactly as given, as the bare STRING_SYNCSTATUS in DUMMY_QUERY shows.
     */
    public static final String TEMPLATE_QUERY = "update ZRODataSyncDetails set SYNCSTATUS=${SYNCSTATUS:STRING} where OBJID=${OBJID:LONG};";

    public static final String DUMMY_QUERY = "update ZRODataSyncDetails set SYNCSTATUS=STRING_SYNCSTATUS where OBJID=1;";

    public static class ARGS {

        public static final String SYNCSTATUS = "SYNCSTATUS";
        public static final String SYNCSTATUS_TYPE = "STRING";
        public static final String OBJID = "OBJID";
        public static final String OBJID_TYPE = "LONG";
    }
}
