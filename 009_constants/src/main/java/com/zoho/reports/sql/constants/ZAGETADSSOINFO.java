/*
 * Describes a query that fetches ORG_ID and SSO_ENABLED for one domain, chosen by DOMAINNAME
 * through a quoted string placeholder.
 */
package com.zoho.reports.sql.constants;

    public class ZAGETADSSOINFO{
        public static final String QUERY_NAME = "ZAGetADSSOInfo";
        public static final String TEMPLATE_QUERY = "select ORG_ID,SSO_ENABLED from DomainInfo where DOMAINNAME='${DOMAIN_NAME:STRING}'";
        /**
         * The template with its placeholder replaced by the literal STRING_DOMAIN_NAME, which
         * leaves a complete statement with no ${...} markers.
         */
        public static final String DUMMY_QUERY = "select ORG_ID,SSO_ENABLED from DomainInfo where DOMAINNAME='STRING_DOMAIN_NAME'";
    
        public static class ARGS{
            public static final String DOMAIN_NAME = "DOMAIN_NAME";
            public static final String DOMAIN_NAME_TYPE = "STRING";
        }
    
        /**
         * Result positions are zero-based and follow the select list: ORG_ID is 0 and SSO_ENABLED
         * is 1.
         */
        public static final int ORG_ID = 0;
        public static final String ORG_ID_KEY = "ORG_ID";
    
        public static final int SSO_ENABLED = 1;
        public static final String SSO_ENABLED_KEY = "SSO_ENABLED";
    
    }
