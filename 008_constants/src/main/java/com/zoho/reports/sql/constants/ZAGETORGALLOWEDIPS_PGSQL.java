/*
 * Gives the same trusted-IP-range lookup as ZAGETORGALLOWEDIPS, written in PostgreSQL syntax, with
 * indices for its startip and endip columns.
 */
package com.zoho.reports.sql.constants;

public class ZAGETORGALLOWEDIPS_PGSQL{
    public static final String QUERY_NAME = "ZAGetOrgAllowedIPs_pgsql";

    public static final String TEMPLATE_QUERY = "select '0.0.0.0'::inet + start_ip as startip,'0.0.0.0'::inet + end_ip as endip from ZAOrgTrustedIPConfig where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY = "select '0.0.0.0'::inet + start_ip as startip,'0.0.0.0'::inet + end_ip as endip from ZAOrgTrustedIPConfig where ZSOID=1";

    public static final int startip = 0;
    public static final String startip_KEY = "startip";

    public static final int endip = 1;
    public static final String endip_KEY = "endip";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
