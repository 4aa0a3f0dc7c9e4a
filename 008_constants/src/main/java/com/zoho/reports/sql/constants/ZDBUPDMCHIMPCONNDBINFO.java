/*
 * Names an update that stores DATACENTRE and ENCRYPTED_ACCESS_TOKEN on the row whose CONNDBINFOID
 * matches, with a filled example and the typed marker names.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDMCHIMPCONNDBINFO
{
    public static final String QUERY_NAME = "ZDBUpdMChimpConnDBInfo" ;
    
    /**
     * Both STRING markers are wrapped in single quotes while the LONG id is not. For id 42 the
     * filled text ends where CONNDBINFOID=42, with both texts inside quotes.
     */
    public static final  String TEMPLATE_QUERY = "update MChimpConnDBInfo set DATACENTRE='${DATACENTRE:STRING}',ENCRYPTED_ACCESS_TOKEN='${ENCRYPTED_ACCESS_TOKEN:STRING}' where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update MChimpConnDBInfo set DATACENTRE='STRING_DATACENTRE',ENCRYPTED_ACCESS_TOKEN='STRING_ENCRYPTED_ACCESS_TOKEN' where CONNDBINFOID=1";
    
    
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String DATACENTRE = "DATACENTRE" ;
        
        public static final String DATACENTRE_TYPE = "STRING" ;
        
        public static final String ENCRYPTED_ACCESS_TOKEN = "ENCRYPTED_ACCESS_TOKEN" ;
        
        public static final String ENCRYPTED_ACCESS_TOKEN_TYPE = "STRING" ;
        
    }
}
