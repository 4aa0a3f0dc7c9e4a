/*
 * Marks one ZDBUSERSESSIONMAP session valid or invalid, chosen by SESSIONID.
 */
package com.zoho.reports.sql.constants;

public class UPDATESESSIONVALIDITYSTATUS {
    public static final String QUERY_NAME = "UpdateSessionValidityStatus";
    /**
     * ISVALID is typed BOOLEAN but written inside quotes, so it reaches the database as text such
     * as 'true', as the sample shows.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBUSERSESSIONMAP SET ISVALID='${ISVALID:BOOLEAN}' where SESSIONID='${SESSIONID:STRING}';";
    public static final String DUMMY_QUERY = "UPDATE ZDBUSERSESSIONMAP SET ISVALID='true' where SESSIONID='STRING_SESSIONID';";

    public static class ARGS
    {
        public static final String ISVALID = "ISVALID";
        public static final String SESSIONID = "SESSIONID";
        public static final String ISVALID_TYPE = "BOOLEAN";
        public static final String SESSIONID_TYPE = "STRING";
    }
}
