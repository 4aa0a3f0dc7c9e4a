/*
 * Reads IS_TEMPORARY_SCH from the ZDBMailSchedule row with a given INSTANCE_ID and keeps the
 * template, sample query and column position as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBISUSERTRIGGEREDMAILSCH {
        public static final String QUERY_NAME = "ZDBIsUserTriggeredMailSch";
        public static class ARGS{
                public static final String INSTANCE_ID = "INSTANCE_ID";
                public static final String INSTANCE_ID_TYPE = "LONG";
                
        }
        public static final String TEMPLATE_QUERY = "select IS_TEMPORARY_SCH from ZDBMailSchedule where INSTANCE_ID = ${INSTANCE_ID:LONG}";
        public static final String DUMMY_QUERY = "select IS_TEMPORARY_SCH from ZDBMailSchedule where INSTANCE_ID = 1";
        /**
         * IS_TEMPORARY_SCH is the sole column at position 0. A missing INSTANCE_ID gives an empty
         * result, not a row.
         */
        public static final int IS_TEMPORARY_SCH = 0;
        public static final String IS_TEMPORARY_SCH_KEY = "IS_TEMPORARY_SCH";
        
}
