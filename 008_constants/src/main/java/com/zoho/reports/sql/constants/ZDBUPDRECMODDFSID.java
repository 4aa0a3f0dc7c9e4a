/*
 * Names an update that sets DFS_ID on the row whose CONNMODINFOID matches, keyed by CONNMODINFOID
 * rather than CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDRECMODDFSID
{
    public static final String QUERY_NAME = "ZDBUpdRecModDfsId" ;
    
    public static final  String TEMPLATE_QUERY = "update RecruitModDetails set DFS_ID = ${DFS_ID:LONG} where CONNMODINFOID=${CONNMODINFOID:LONG}";
    
    /**
     * Both markers are LONG, so the example fills each with 1.
     */
    public static final  String DUMMY_QUERY = "update RecruitModDetails set DFS_ID = 1 where CONNMODINFOID=1";
    
    
    public static class ARGS
    {
        public static final String DFS_ID = "DFS_ID" ;
        
        public static final String DFS_ID_TYPE = "LONG" ;
        
        public static final String CONNMODINFOID = "CONNMODINFOID" ;
        
        public static final String CONNMODINFOID_TYPE = "LONG" ;
        
    }
}
