/*
 * Holds one named update that stores a REFRESHTOKEN on ZSalesIQConnDBInfo for a CONNDBINFOID.
 * Apart from the table it has the same shape as the other refresh-token update.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDZSALESIQREFRESHTOKEN {
    public static final String QUERY_NAME           = "ZDBUpdZSalesIQRefreshToken";
    /**
     * The extra spaces inside the SQL do not change its meaning. The STRING slot is quoted, and
     * the LONG slot is not.
     */
    public static final String TEMPLATE_QUERY       = "update ZSalesIQConnDBInfo   set REFRESHTOKEN='${REFRESHTOKEN:STRING}'   where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY          = "update ZSalesIQConnDBInfo   set REFRESHTOKEN='STRING_REFRESHTOKEN'   where CONNDBINFOID=1";

    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
        public static final String REFRESHTOKEN = "REFRESHTOKEN";
        public static final String REFRESHTOKEN_TYPE = "STRING";
    }
}
