/*
 * Checks whether a column ID appears among the involved columns of any mail schedule with STATUS
 * 1, returning at most one INSTANCE_ID. ARGS names the single LONG argument, and DUMMY_QUERY
 * substitutes 1 for it.
 */
package com.zoho.reports.sql.constants;

public class ZDBISCOLINVOLVEDINEMAILCRITERIA {
        public static final String QUERY_NAME = "ZDBIsColInvolvedInEmailCriteria";
        public static class ARGS{
                public static final String COLID = "COLID";
                public static final String COLID_TYPE = "LONG";
                
        }
        /**
         * The limit 1 means a caller needs only to test whether any row came back. When several
         * schedules use the column, the INSTANCE_ID returned is whichever the database yields
         * first, since there is no ordering.
         */
        public static final String TEMPLATE_QUERY = "select emailCritCol.INSTANCE_ID from ZDBMailSchedule mailSch        inner join ZDBEmailCriteriaColumns emailCritCol on mailSch.INSTANCE_ID = emailCritCol.INSTANCE_ID        where emailCritCol.INVOLVEDCOLUMN = ${COLID:LONG} and mailSch.STATUS=1        limit 1";
        public static final String DUMMY_QUERY = "select emailCritCol.INSTANCE_ID from ZDBMailSchedule mailSch        inner join ZDBEmailCriteriaColumns emailCritCol on mailSch.INSTANCE_ID = emailCritCol.INSTANCE_ID        where emailCritCol.INVOLVEDCOLUMN = 1 and mailSch.STATUS=1        limit 1";
        /**
         * The key keeps the emailCritCol alias prefix, and the only column is at position 0.
         */
        public static final int emailCritCol_INSTANCE_ID = 0;
        public static final String emailCritCol_INSTANCE_ID_KEY = "emailCritCol_INSTANCE_ID";
        
}
