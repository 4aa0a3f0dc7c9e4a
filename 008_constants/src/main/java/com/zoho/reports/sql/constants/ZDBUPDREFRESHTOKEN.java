/*
 * Names an update that replaces only REFRESHTOKEN on the row whose CONNDBINFOID matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDREFRESHTOKEN
{
    public static final String QUERY_NAME = "ZDBUpdRefreshToken" ;
    
    /**
     * The token marker is quoted in the template, so a value abc yields REFRESHTOKEN = 'abc'. The
     * LONG id goes in bare.
     */
    public static final  String TEMPLATE_QUERY = "update ZRBingAdsConnInfo set REFRESHTOKEN = '${REFRESHTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update ZRBingAdsConnInfo set REFRESHTOKEN = 'STRING_REFRESHTOKEN' where CONNDBINFOID=1";
    
    
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String REFRESHTOKEN = "REFRESHTOKEN" ;
        
        public static final String REFRESHTOKEN_TYPE = "STRING" ;
        
    }
}
