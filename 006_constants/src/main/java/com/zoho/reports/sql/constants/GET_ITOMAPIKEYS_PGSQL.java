/*
 * Holds a query that reads ConnDBInfoID and APIKey from a table named by the TABLENAME STRING
 * argument, with the token's name and type and both columns' positions and keys.
 */
package com.zoho.reports.sql.constants;

public class GET_ITOMAPIKEYS_PGSQL {

    public static final String QUERY_NAME = "Get_ITOMAPIKeys_pgsql";

    /**
     * The token is written straight into the FROM clause, as STRING_TABLENAME in DUMMY_QUERY.
     */
    public static final String TEMPLATE_QUERY = """
SELECT ConnDBInfoID, APIKey from ${TABLENAME:STRING}""";

    public static final String DUMMY_QUERY = """
SELECT ConnDBInfoID, APIKey from STRING_TABLENAME""";

    public static class ARGS {

        public static final String TABLENAME = "TABLENAME";
        public static final String TABLENAME_TYPE = "STRING";

    }

    public static final int ConnDBInfoID = 0;
    public static final String ConnDBInfoID_KEY = "ConnDBInfoID";
    public static final int APIKey = 1;
    public static final String APIKey_KEY = "APIKey";


}
