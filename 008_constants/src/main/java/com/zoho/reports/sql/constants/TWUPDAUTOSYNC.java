/*
 * Describes an update of the NEW_AUTO_SYNC flag on the TWConnectorExtn row of one CONNDBINFOID,
 * the same column TWINSERTINFO sets on insert.
 */
package com.zoho.reports.sql.constants;

public class TWUPDAUTOSYNC {
    public static final String QUERY_NAME = "TWUpdAutoSync";

    public static final String TEMPLATE_QUERY = "Update TWConnectorExtn set NEW_AUTO_SYNC = ${NEW_AUTO_SYNC:BOOLEAN} where CONNDBINFOID = ${CONNDBINFOID:LONG}";

    public static final String DUMMY_QUERY = "Update TWConnectorExtn set NEW_AUTO_SYNC = true where CONNDBINFOID = 1";

    
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";

        /**
         * Typed BOOLEAN and placed unquoted, so the dummy form reads true.
         */
        public static final String NEW_AUTO_SYNC = "NEW_AUTO_SYNC";
        public static final String NEW_AUTO_SYNC_TYPE = "BOOLEAN";

    }
   
}
