/*
 * Names an update in MySQL form, with the sf alias on each column. It stores USERNAME,
 * INSTANCEURL, SFORGID and ENCRYPTED_REFRESHTOKEN on the row whose CONNDBINFOID matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSFDBINFO
{
    public static final String QUERY_NAME = "ZDBUpdSFDBInfo" ;
    
    /**
     * The four STRING markers sit in single quotes and the LONG id does not, so id 42 ends the
     * text with where sf.CONNDBINFOID = 42.
     */
    public static final  String TEMPLATE_QUERY = "update SFConnDBInfo sf set sf.USERNAME='${USERNAME:STRING}' , " +
    		" sf.INSTANCEURL =  '${INSTANCEURL:STRING}' , sf.SFORGID = '${SFORGID:STRING}',sf.ENCRYPTED_REFRESHTOKEN = '${ENCRYPTED_REFRESHTOKEN:STRING}' where sf.CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update SFConnDBInfo sf set sf.USERNAME='STRING_USERNAME' , " +
    		" sf.INSTANCEURL =  'STRING_INSTANCEURL' , sf.SFORGID = 'STRING_SFORGID',sf.ENCRYPTED_REFRESHTOKEN = 'STRING_ENCRYPTED_REFRESHTOKEN' where sf.CONNDBINFOID = 1";
    
    
    /**
     * ARGS pairs each of the five markers with its type: four STRING and one LONG.
     */
    public static class ARGS
    {
        public static final String INSTANCEURL = "INSTANCEURL" ;
        
        public static final String INSTANCEURL_TYPE = "STRING" ;
        
        public static final String SFORGID = "SFORGID" ;
        
        public static final String SFORGID_TYPE = "STRING" ;
        
        public static final String ENCRYPTED_REFRESHTOKEN = "ENCRYPTED_REFRESHTOKEN" ;
        
        public static final String ENCRYPTED_REFRESHTOKEN_TYPE = "STRING" ;
        
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String USERNAME = "USERNAME" ;
        
        public static final String USERNAME_TYPE = "STRING" ;
        
    }
}
