/*
 * Describes an update that sets ORG_ID on the DomainInfo row chosen by DOMAIN_ID.
 */
package com.zoho.reports.sql.constants;

    public class ZROPUPDATEORGID{
        public static final String QUERY_NAME = "ZROPUpdateORGID";
        /**
         * ORG_ID has no type suffix in its placeholder, which matches the NOT_DEFINED type in
         * ARGS. The dummy text fills that slot with UNVALIDATED_ORG_ID.
         */
        public static final String TEMPLATE_QUERY = "update DomainInfo set ORG_ID=${ORG_ID} where DOMAINID = ${DOMAIN_ID:LONG}";
        public static final String DUMMY_QUERY = "update DomainInfo set ORG_ID=UNVALIDATED_ORG_ID where DOMAINID = 1";
    
        public static class ARGS{
            public static final String ORG_ID = "ORG_ID";
            public static final String ORG_ID_TYPE = "NOT_DEFINED";
            public static final String DOMAIN_ID = "DOMAIN_ID";
            public static final String DOMAIN_ID_TYPE = "LONG";
        }
    
    }
