/*
 * Names a query that lists the trusted IP ranges stored for one organization in
 * ZAOrgTrustedIPConfig, with indices for its two columns.
 */
package com.zoho.reports.sql.constants;

public class ZAGETORGALLOWEDIPS{
    public static final String QUERY_NAME = "ZAGetOrgAllowedIPs";

    /**
     * INET_NTOA turns each stored numeric bound into dotted-quad text, so both columns come back
     * as strings, not numbers.
     */
    public static final String TEMPLATE_QUERY = "select INET_NTOA(START_IP), INET_NTOA(END_IP) from ZAOrgTrustedIPConfig where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY = "select INET_NTOA(START_IP), INET_NTOA(END_IP) from ZAOrgTrustedIPConfig where ZSOID=1";

    public static final int INET_NTOA_START_IP = 0;
    public static final String INET_NTOA_START_IP_KEY = "INET_NTOA_START_IP";

    public static final int INET_NTOA_END_IP = 1;
    public static final String INET_NTOA_END_IP_KEY = "INET_NTOA_END_IP";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
