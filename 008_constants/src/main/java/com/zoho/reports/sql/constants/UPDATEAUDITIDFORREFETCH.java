/*
 * Describes an update that sets both LASTUSERAUDITID and LASTRESOURCEAUDITID of the PMPDBInfo row
 * of one CONNDBINFOID to the same value.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAUDITIDFORREFETCH {
    public static final String QUERY_NAME = "UpdateAuditIdForRefetch";

    public static final String TEMPLATE_QUERY = "update PMPDBInfo set LASTUSERAUDITID=${AUDITID:LONG}, LASTRESOURCEAUDITID=${AUDITID:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "update PMPDBInfo set LASTUSERAUDITID=1, LASTRESOURCEAUDITID=1 where CONNDBINFOID=1";

    
    public static class ARGS {
        /**
         * AUDITID appears twice in the template, so one bound value fills both columns; with
         * AUDITID 1, each becomes 1.
         */
        public static final String AUDITID = "AUDITID";
        public static final String AUDITID_TYPE = "LONG";

        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

    }
   
}
