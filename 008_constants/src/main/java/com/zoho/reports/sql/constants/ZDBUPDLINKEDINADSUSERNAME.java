/*
 * Names an update that changes only USERNAME on the row whose CONNDBINFOID matches, leaving the
 * row's other columns as they are.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLINKEDINADSUSERNAME
{
    public static final String QUERY_NAME = "ZDBUpdLinkedInAdsUsername" ;
    
    public static final  String TEMPLATE_QUERY = "update ZRLinkedInAdsConnInfo set USERNAME = '${USERNAME:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    /**
     * The example fills the quoted STRING marker with STRING_USERNAME and the LONG id with 1.
     */
    public static final  String DUMMY_QUERY = "update ZRLinkedInAdsConnInfo set USERNAME = 'STRING_USERNAME' where CONNDBINFOID=1";
    
    
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String USERNAME = "USERNAME" ;
        
        public static final String USERNAME_TYPE = "STRING" ;
        
    }
}
