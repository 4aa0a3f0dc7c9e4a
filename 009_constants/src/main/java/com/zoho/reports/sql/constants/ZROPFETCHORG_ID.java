/*
 * Describes a query that fetches the ORG_ID of the DomainInfo row whose DOMAINID matches the
 * DOMAIN_ID argument.
 */
package com.zoho.reports.sql.constants;

    public class ZROPFETCHORG_ID{
        public static final String QUERY_NAME = "ZROPFetchORG_ID";
        /**
         * This LONG placeholder sits inside single quotes, so the number is compared as a quoted
         * literal, as the dummy '1' shows.
         */
        public static final String TEMPLATE_QUERY = "select ORG_ID from DomainInfo where DomainInfo.DOMAINID='${DOMAIN_ID:LONG}'";
        public static final String DUMMY_QUERY = "select ORG_ID from DomainInfo where DomainInfo.DOMAINID='1'";
    
        public static class ARGS{
            public static final String DOMAIN_ID = "DOMAIN_ID";
            public static final String DOMAIN_ID_TYPE = "LONG";
        }
    
        public static final int ORG_ID = 0;
        public static final String ORG_ID_KEY = "ORG_ID";
    
    }
