/*
 * Looks for a ZDBShrCritMailSchAudit entry linked to a given mail schedule instance through
 * ZDBMailScheduleAudit.SHRCRIT_SCHAUDIT_ID, filtered by an exact CREATEDTIME. The result is either
 * empty or one ID. ARGS lists both LONG arguments, and DUMMY_QUERY replaces each with 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBISPREVIOUSONETIMESHRCRITSCHFAILED {
        public static final String QUERY_NAME = "ZDBIsPreviousOneTimeShrCritSchFailed";
        public static class ARGS{
                public static final String CREATEDTIME = "CREATEDTIME";
                public static final String CREATEDTIME_TYPE = "LONG";
                public static final String INSTANCE_ID = "INSTANCE_ID";
                public static final String INSTANCE_ID_TYPE = "LONG";
                
        }
        /**
         * CREATEDTIME is compared with =, not as a range, so the caller must pass the stored value
         * exactly. LIMIT 1 caps the answer at a single ID even if several audits match.
         */
        public static final String TEMPLATE_QUERY = "select shrSchAudit.ID from ZDBShrCritMailSchAudit shrSchAudit        inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID        WHERE mailSchAudit.INSTANCE_ID = ${INSTANCE_ID:LONG} and shrSchAudit.CREATEDTIME = ${CREATEDTIME:LONG}        LIMIT 1";
        public static final String DUMMY_QUERY = "select shrSchAudit.ID from ZDBShrCritMailSchAudit shrSchAudit        inner join ZDBMailScheduleAudit mailSchAudit ON shrSchAudit.ID = mailSchAudit.SHRCRIT_SCHAUDIT_ID        WHERE mailSchAudit.INSTANCE_ID = 1 and shrSchAudit.CREATEDTIME = 1        LIMIT 1";
        /**
         * The only column, shrSchAudit.ID, is at position 0, and its key uses the shrSchAudit
         * alias.
         */
        public static final int shrSchAudit_ID = 0;
        public static final String shrSchAudit_ID_KEY = "shrSchAudit_ID";
        
}
