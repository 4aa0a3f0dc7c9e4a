/*
 * Names a query that gathers an organization's trusted domains from four tables into one result.
 * Each row is tagged with a literal label naming its source: SHARE, PRIVATELINK, PUBLICSHARE for
 * the public-view table, and EMAILVIEW.
 */
package com.zoho.reports.sql.constants;

public class ZAGETORGTRUSTEDDOMAINS{
    public static final String QUERY_NAME = "ZAGetOrgTrustedDomains";

    /**
     * The one ZSOID argument fills all four placeholders. UNION drops duplicate (type, domain)
     * pairs, and because the labels differ per branch, duplicates can only merge within a branch.
     * With no ORDER BY, the row order is not fixed.
     */
    public static final String TEMPLATE_QUERY = "select 'SHARE' as type, DOMAIN_NAME from ZAOrgShareTrustedDomains where ZSOID=${ZSOID:LONG} union select 'PRIVATELINK' as type, DOMAIN_NAME from ZAOrgPrivateLinkTrustedDomains where ZSOID=${ZSOID:LONG} union select 'PUBLICSHARE' as type, DOMAIN_NAME from ZAOrgPublicViewTrustedDomains where ZSOID=${ZSOID:LONG} union select 'EMAILVIEW' as type,DOMAIN_NAME from ZAOrgEmailTrustedDomains where ZSOID=${ZSOID:LONG}";

    public static final String DUMMY_QUERY = "select 'SHARE' as type, DOMAIN_NAME from ZAOrgShareTrustedDomains where ZSOID=1 union select 'PRIVATELINK' as type, DOMAIN_NAME from ZAOrgPrivateLinkTrustedDomains where ZSOID=1 union select 'PUBLICSHARE' as type, DOMAIN_NAME from ZAOrgPublicViewTrustedDomains where ZSOID=1 union select 'EMAILVIEW' as type,DOMAIN_NAME from ZAOrgEmailTrustedDomains where ZSOID=1";

    /**
     * Index 0 holds the source label. Its key is type_JAVA_KEY, not the SQL alias type.
     */
    public static final int type_JAVA_KEY = 0;
    public static final String type_JAVA_KEY_KEY = "type_JAVA_KEY";

    public static final int DOMAIN_NAME = 1;
    public static final String DOMAIN_NAME_KEY = "DOMAIN_NAME";

    public static class ARGS{
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }
}
