/*
 * Names a query that returns every DOMAIN_NAME stored for one organization in
 * ZAOrgPrivateLinkTrustedDomains, one row per domain, with ZSOID as its only argument.
 */
package com.zoho.reports.sql.constants;

public class ZAGETORGPVTLINKTRUSTEDDOMAINS{
    public static final String QUERY_NAME = "ZAGetOrgPvtLinkTrustedDomains";

    public static final String TEMPLATE_QUERY = "select DOMAIN_NAME from ZAOrgPrivateLinkTrustedDomains where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY = "select DOMAIN_NAME from ZAOrgPrivateLinkTrustedDomains where ZSOID=1";

    /**
     * This is the only column, so its index is 0. An organization with no entries yields no rows.
     */
    public static final int DOMAIN_NAME = 0;
    public static final String DOMAIN_NAME_KEY = "DOMAIN_NAME";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
