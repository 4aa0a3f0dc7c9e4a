/*
 * Gives the PostgreSQL form of the same update, with identical columns and markers. The columns
 * drop the alias prefix because PostgreSQL rejects table-qualified targets in set.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDSFDBINFO_PGSQL
{
    public static final String QUERY_NAME = "ZDBUpdSFDBInfo_pgsql" ;
    
    /**
     * Each STRING marker is quoted in the template and the LONG id is not, so a row with id 42
     * gets where CONNDBINFOID = 42.
     */
    public static final  String TEMPLATE_QUERY = "update SFConnDBInfo set USERNAME='${USERNAME:STRING}' , " +
            " INSTANCEURL =  '${INSTANCEURL:STRING}' , SFORGID = '${SFORGID:STRING}',ENCRYPTED_REFRESHTOKEN = '${ENCRYPTED_REFRESHTOKEN:STRING}'  where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update SFConnDBInfo set USERNAME='STRING_USERNAME' , " +
    		" INSTANCEURL =  'STRING_INSTANCEURL' , SFORGID = 'STRING_SFORGID',ENCRYPTED_REFRESHTOKEN = 'STRING_ENCRYPTED_REFRESHTOKEN'  where CONNDBINFOID = 1";
    
    
    /**
     * The five marker names and types match the MySQL form one for one, so either template can be
     * filled from the same values.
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
