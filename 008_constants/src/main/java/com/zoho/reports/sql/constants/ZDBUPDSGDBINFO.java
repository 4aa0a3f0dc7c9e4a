/*
 * Names an update that stores EMAILID, ENCRYPTED_APIKEY and ENCRYPTED_APIKEYSECRET on the row
 * whose CONNDBINFOID matches, with a filled example and the typed marker names.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSGDBINFO
{
    public static final String QUERY_NAME = "ZDBUpdSGDBInfo" ;
    
    /**
     * The three STRING markers are quoted in the template and the LONG id is not, so CONNDBINFOID
     * 42 ends the text with where CONNDBINFOID = 42.
     */
    public static final  String TEMPLATE_QUERY = "update ZRSurveyGizmoConnInfo set EMAILID ='${EMAILID:STRING}',ENCRYPTED_APIKEY='${ENCRYPTED_APIKEY:STRING}',ENCRYPTED_APIKEYSECRET='${ENCRYPTED_APIKEYSECRET:STRING}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update ZRSurveyGizmoConnInfo set EMAILID ='STRING_EMAILID',ENCRYPTED_APIKEY='STRING_ENCRYPTED_APIKEY',ENCRYPTED_APIKEYSECRET='STRING_ENCRYPTED_APIKEYSECRET' where CONNDBINFOID = 1";
    
    
    /**
     * Each marker name has a companion _TYPE constant holding the tag written after its colon in
     * the template.
     */
    public static class ARGS
    {
        public static final String ENCRYPTED_APIKEYSECRET = "ENCRYPTED_APIKEYSECRET" ;
        
        public static final String ENCRYPTED_APIKEYSECRET_TYPE = "STRING" ;
        
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String ENCRYPTED_APIKEY = "ENCRYPTED_APIKEY" ;
        
        public static final String ENCRYPTED_APIKEY_TYPE = "STRING" ;
        
        public static final String EMAILID = "EMAILID" ;
        
        public static final String EMAILID_TYPE = "STRING" ;
        
    }
}
