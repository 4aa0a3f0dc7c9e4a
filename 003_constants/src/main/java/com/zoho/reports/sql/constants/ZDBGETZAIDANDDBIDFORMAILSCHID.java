/*
 * Reads ZAID and DBID from the ZDBMailSchedule row with a given INSTANCE_ID, keeping the template,
 * sample query and column positions as constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETZAIDANDDBIDFORMAILSCHID {
        public static final String QUERY_NAME = "ZDBGetZAIDAndDBIdForMailSchId";
        public static class ARGS{
                public static final String INSTANCE_ID = "INSTANCE_ID";
                public static final String INSTANCE_ID_TYPE = "LONG";
                
        }
        public static final String TEMPLATE_QUERY = "select ZAID,DBID from ZDBMailSchedule where INSTANCE_ID = ${INSTANCE_ID:LONG}";
        public static final String DUMMY_QUERY = "select ZAID,DBID from ZDBMailSchedule where INSTANCE_ID = 1";
        /**
         * ZAID is at position 0 and DBID at 1, matching the select order. Reordering the select
         * list means changing these indexes too.
         */
        public static final int ZAID = 0;
        public static final String ZAID_KEY = "ZAID";
        public static final int DBID = 1;
        public static final String DBID_KEY = "DBID";
        
}
