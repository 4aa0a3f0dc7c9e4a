/*
 * Describes an update that writes UPDATED_TIME on the ZDBAgent row with a given ID; both LONG
 * values sit inside single quotes in the text.
 */
package com.zoho.reports.sql.constants;

public class UPDATEAGENTSTATUS {
    public static final String QUERY_NAME = "UpdateAgentStatus";

    public static final String TEMPLATE_QUERY = "Update ZDBAgent SET UPDATED_TIME='${UPDATED_TIME:LONG}' where ID='${ID:LONG}';";

    public static final String DUMMY_QUERY = "Update ZDBAgent SET UPDATED_TIME='1' where ID='1';";

    
    public static class ARGS {
        public static final String UPDATED_TIME = "UPDATED_TIME";
        public static final String UPDATED_TIME_TYPE = "LONG";

        public static final String ID = "ID";
        public static final String ID_TYPE = "LONG";

    }
   
}
