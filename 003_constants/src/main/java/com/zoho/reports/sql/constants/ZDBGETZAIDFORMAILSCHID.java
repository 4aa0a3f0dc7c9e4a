/*
 * Reads the ZAID of the ZDBMailSchedule row with a given INSTANCE_ID, keeping the template, sample
 * query and column position as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZAIDFORMAILSCHID {
        public static final String QUERY_NAME = "ZDBGetZAIDForMailSchId";
        public static class ARGS{
                public static final String INSTANCE_ID = "INSTANCE_ID";
                public static final String INSTANCE_ID_TYPE = "LONG";
                
        }
        public static final String TEMPLATE_QUERY = "select ZAID from ZDBMailSchedule where INSTANCE_ID = ${INSTANCE_ID:LONG}";
        public static final String DUMMY_QUERY = "select ZAID from ZDBMailSchedule where INSTANCE_ID = 1";
        /**
         * The single selected column is at position 0, and its key has no alias prefix because the
         * select list uses none.
         */
        public static final int ZAID = 0;
        public static final String ZAID_KEY = "ZAID";
        
}
