/*
 * Holds the AddZROPUserSessionMap insert, which links a USERID and TICKET to a SESSIONID in
 * ZDBUSERSESSIONMAP, along with a sample statement and the ARGS placeholder names.
 */
package com.zoho.reports.sql.constants;

public class ADDZROPUSERSESSIONMAP{
    public static final String QUERY_NAME = "AddZROPUserSessionMap";

    /**
     * All three values are quoted strings in the listed column order; SESSIONID is the same column
     * name the session-details insert fills.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBUSERSESSIONMAP ( USERID, TICKET , SESSIONID ) VALUES ( '${USERID:STRING}','${TICKET:STRING}' , '${SESSIONID:STRING}');";

    public static final String DUMMY_QUERY = "insert into ZDBUSERSESSIONMAP ( USERID, TICKET , SESSIONID ) VALUES ( 'STRING_USERID','STRING_TICKET' , 'STRING_SESSIONID');";

    public static class ARGS {
        public static final String SESSIONID = "SESSIONID";
        public static final String SESSIONID_TYPE = "STRING";

        public static final String TICKET = "TICKET";
        public static final String TICKET_TYPE = "STRING";

        public static final String USERID = "USERID";
        public static final String USERID_TYPE = "STRING";

    }
}
