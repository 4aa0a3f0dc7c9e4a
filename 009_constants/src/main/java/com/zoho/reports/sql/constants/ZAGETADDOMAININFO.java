/*
 * Names a query with no arguments that lists every DOMAINNAME in DomainInfo. Its template and
 * dummy text are the same because there is nothing to fill in.
 */
package com.zoho.reports.sql.constants;

    public class ZAGETADDOMAININFO{
        public static final String QUERY_NAME = "ZAGetADDomainInfo";
        public static final String TEMPLATE_QUERY = "select DOMAINNAME from DomainInfo;";
        public static final String DUMMY_QUERY = "select DOMAINNAME from DomainInfo;";
    
        public static class ARGS{
    
        }
    
        public static final int DOMAINNAME = 0;
        public static final String DOMAINNAME_KEY = "DOMAINNAME";
    
    }
