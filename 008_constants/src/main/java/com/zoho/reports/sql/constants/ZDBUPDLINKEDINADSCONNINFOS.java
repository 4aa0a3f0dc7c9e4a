/*
 * Names an update that overwrites USERNAME, USERID, REFRESHTOKEN and ACCESSTOKEN on the row whose
 * CONNDBINFOID matches, with a filled example and the typed marker names.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDLINKEDINADSCONNINFOS
{
    public static final String QUERY_NAME = "ZDBUpdLinkedInAdsConnInfos" ;
    
    /**
     * The four STRING markers sit inside single quotes in the template, so the caller supplies
     * bare text. The LONG id is unquoted, so id 42 gives where CONNDBINFOID=42.
     */
    public static final  String TEMPLATE_QUERY = "update ZRLinkedInAdsConnInfo set USERNAME = '${USERNAME:STRING}',USERID = '${USERID:STRING}',REFRESHTOKEN = '${REFRESHTOKEN:STRING}',ACCESSTOKEN = '${ACCESSTOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update ZRLinkedInAdsConnInfo set USERNAME = 'STRING_USERNAME',USERID = 'STRING_USERID',REFRESHTOKEN = 'STRING_REFRESHTOKEN',ACCESSTOKEN = 'STRING_ACCESSTOKEN' where CONNDBINFOID=1";
    
    
    /**
     * Four of the five markers are STRING and only CONNDBINFOID is LONG, matching how each is
     * quoted in the template.
     */
    public static class ARGS
    {
        public static final String ACCESSTOKEN = "ACCESSTOKEN" ;
        
        public static final String ACCESSTOKEN_TYPE = "STRING" ;
        
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String USERID = "USERID" ;
        
        public static final String USERID_TYPE = "STRING" ;
        
        public static final String USERNAME = "USERNAME" ;
        
        public static final String USERNAME_TYPE = "STRING" ;
        
        public static final String REFRESHTOKEN = "REFRESHTOKEN" ;
        
        public static final String REFRESHTOKEN_TYPE = "STRING" ;
        
    }
}
