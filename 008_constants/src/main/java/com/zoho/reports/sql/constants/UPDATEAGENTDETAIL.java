/*
 * Describes an update of DISPLAY_NAME on the ZDBAgent row with a given ID.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAGENTDETAIL {
    public static final String QUERY_NAME = "UpdateAgentDetail";

    public static final String TEMPLATE_QUERY = "UPDATE ZDBAgent SET DISPLAY_NAME = '${DISPLAY_NAME:STRING}' where ID = '${ID:LONG}';";

    public static final String DUMMY_QUERY = "UPDATE ZDBAgent SET DISPLAY_NAME = 'STRING_DISPLAY_NAME' where ID = '1';";

    
    public static class ARGS {
        /**
         * ID is typed LONG yet sits inside single quotes in the template, so the dummy form
         * compares ID with '1'.
         */
        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";

        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        public static final String DISPLAY_NAME_TYPE = "STRING";

    }
   
}
