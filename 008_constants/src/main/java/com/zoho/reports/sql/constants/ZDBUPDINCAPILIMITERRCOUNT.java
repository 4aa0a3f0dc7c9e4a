/*
 * Names an update that sets ERRORCOUNT on the row whose CONNDBINFOID matches, given as a template
 * with typed markers, a filled example and the marker names with their types.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDINCAPILIMITERRCOUNT
{
    public static final String QUERY_NAME = "ZDBUpdIncAPILimitErrCount" ;
    
    /**
     * Both markers are LONG and unquoted, so ERRORCOUNT 5 and CONNDBINFOID 42 give ERRORCOUNT=5
     * where CONNDBINFOID=42.
     */
    public static final  String TEMPLATE_QUERY = "update ZendeskDBInfo set ERRORCOUNT=${ERRORCOUNT:LONG} where CONNDBINFOID=${CONNDBINFOID:LONG}";
    
    public static final  String DUMMY_QUERY = "update ZendeskDBInfo set ERRORCOUNT=1 where CONNDBINFOID=1";
    
    
    public static class ARGS
    {
        public static final String ERRORCOUNT = "ERRORCOUNT" ;
        
        public static final String ERRORCOUNT_TYPE = "LONG" ;
        
        public static final String CONNDBINFOID = "CONNDBINFOID" ;
        
        public static final String CONNDBINFOID_TYPE = "LONG" ;
        
    }
}
