/*
 * Describes a query with no arguments that joins DomainInfo with DomainLoginInfo,
 * ActiveDirectoryInfo and PASSWORDINFO. It returns one row per domain with its server, login name,
 * password, discovery state, org, comments, SSO flag and last import summary. Because every join
 * is an inner join, a domain that lacks a login, directory or password row is left out.
 */
package com.zoho.reports.sql.constants;

    public class ZAOPGETDOMAININFO{
        public static final String QUERY_NAME = "ZAOPGetDomainInfo";
        /**
         * The aliases di, dli, zradi and pwdinfo qualify every column. DomainInfo links to
         * DomainLoginInfo by DOMAINID and to ActiveDirectoryInfo by DOMAIN_ID, and the login row
         * links to PASSWORDINFO by PASSWORDID.
         */
        public static final String TEMPLATE_QUERY = "select di.DOMAINID,di.DOMAINNAME,zradi.SERVER_NAME,dli.DOMAINLOGINNAME,pwdinfo.DOMAINPASSWORD,di.DISCOVERYSTATUS,di.LASTDISCOVEREDTIME,di.ORG_ID,di.COMMENTS,di.SSO_ENABLED,di.LASTIMPORTSUMMARY from DomainInfo di inner join DomainLoginInfo dli on dli.DOMAINID=di.DOMAINID inner join ActiveDirectoryInfo zradi on zradi.DOMAIN_ID=di.DOMAINID INNER JOIN PASSWORDINFO pwdinfo on pwdinfo.PASSWORDID=dli.PASSWORDID;";
        public static final String DUMMY_QUERY = "select di.DOMAINID,di.DOMAINNAME,zradi.SERVER_NAME,dli.DOMAINLOGINNAME,pwdinfo.DOMAINPASSWORD,di.DISCOVERYSTATUS,di.LASTDISCOVEREDTIME,di.ORG_ID,di.COMMENTS,di.SSO_ENABLED,di.LASTIMPORTSUMMARY from DomainInfo di inner join DomainLoginInfo dli on dli.DOMAINID=di.DOMAINID inner join ActiveDirectoryInfo zradi on zradi.DOMAIN_ID=di.DOMAINID INNER JOIN PASSWORDINFO pwdinfo on pwdinfo.PASSWORDID=dli.PASSWORDID;";
    
        public static class ARGS{
    
        }
    
        /**
         * The index constants cover the eleven select-list positions, 0 to 10. Each name and key
         * joins the table alias and the column with an underscore, so zradi.SERVER_NAME at index 2
         * becomes zradi_SERVER_NAME. If the select list is reordered, these constants must be
         * renumbered to match.
         */
        public static final int di_DOMAINID = 0;
        public static final String di_DOMAINID_KEY = "di_DOMAINID";
    
        public static final int di_DOMAINNAME = 1;
        public static final String di_DOMAINNAME_KEY = "di_DOMAINNAME";
    
        public static final int zradi_SERVER_NAME = 2;
        public static final String zradi_SERVER_NAME_KEY = "zradi_SERVER_NAME";
    
        public static final int dli_DOMAINLOGINNAME = 3;
        public static final String dli_DOMAINLOGINNAME_KEY = "dli_DOMAINLOGINNAME";
    
        public static final int pwdinfo_DOMAINPASSWORD = 4;
        public static final String pwdinfo_DOMAINPASSWORD_KEY = "pwdinfo_DOMAINPASSWORD";
    
        public static final int di_DISCOVERYSTATUS = 5;
        public static final String di_DISCOVERYSTATUS_KEY = "di_DISCOVERYSTATUS";
    
        public static final int di_LASTDISCOVEREDTIME = 6;
        public static final String di_LASTDISCOVEREDTIME_KEY = "di_LASTDISCOVEREDTIME";
    
        public static final int di_ORG_ID = 7;
        public static final String di_ORG_ID_KEY = "di_ORG_ID";
    
        public static final int di_COMMENTS = 8;
        public static final String di_COMMENTS_KEY = "di_COMMENTS";
    
        public static final int di_SSO_ENABLED = 9;
        public static final String di_SSO_ENABLED_KEY = "di_SSO_ENABLED";
    
        public static final int di_LASTIMPORTSUMMARY = 10;
        public static final String di_LASTIMPORTSUMMARY_KEY = "di_LASTIMPORTSUMMARY";
    
    }
