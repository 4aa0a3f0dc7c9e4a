/*
 * Names an update that sets the AUTO_SYNC flag on the row whose CONNDBINFOID matches.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDMCHIMPAUTOSYNC
{
    public static final String QUERY_NAME = "ZDBUpdMChimpAutoSync" ;
    
    /**
     * The BOOLEAN marker goes in unquoted, so true or false lands as a literal, as in the
     * example's AUTO_SYNC= true.
     */
    public static final  String TEMPLATE_QUERY = "update MChimpConnDBInfo set AUTO_SYNC= ${AUTO_SYNC:BOOLEAN} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update MChimpConnDBInfo set AUTO_SYNC= true where CONNDBINFOID=1";
    
    
    public static class ARGS
    {
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
        public static final String AUTO_SYNC = "AUTO_SYNC" ;
        
        public static final String AUTO_SYNC_TYPE = "BOOLEAN" ;
        
    }
}
