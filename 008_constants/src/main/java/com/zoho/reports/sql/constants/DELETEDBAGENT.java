/*
 * Holds the delete that removes the ZDBDBAgent row for one AGENT_ID, along with its query name,
 * template, literal form and the ARGS key and LONG type.
 */
package com.zoho.reports.sql.constants;

public class DELETEDBAGENT {

    public static final String QUERY_NAME = "DeleteDBAgent";

    public static final   String TEMPLATE_QUERY = "DELETE from ZDBDBAgent where AGENT_ID = '${AGENT_ID:LONG}';";

    public static final String DUMMY_QUERY = "DELETE from ZDBDBAgent where AGENT_ID = '1';";

    public static class ARGS{
    
        public static final String AGENT_ID= "AGENT_ID";
        public static final String AGENT_ID_TYPE= "LONG";
    }

}
