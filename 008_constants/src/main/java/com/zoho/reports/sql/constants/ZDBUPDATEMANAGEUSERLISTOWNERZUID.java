/*
 * Holds one UPDATE that reassigns every ZDBUserList row from OLD_OWNER_ZUID to NEW_OWNER_ZUID.
 * ARGS types both tokens as LONG.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMANAGEUSERLISTOWNERZUID {
    
    public static final String QUERY_NAME = "ZDBUpdateManageUserListOwnerZUID";
    
    /**
     * USER_ZUID is not touched, so each entry keeps its user and only its owner changes.
     */
    public static final String TEMPLATE_QUERY="update ZDBUserList set OWNER_ZUID=${NEW_OWNER_ZUID:LONG} where OWNER_ZUID=${OLD_OWNER_ZUID:LONG}";
    
    /**
     * Filled form: both ids are 1.
     */
    public static final String DUMMY_QUERY = "update ZDBUserList set OWNER_ZUID=1 where OWNER_ZUID=1";
    
    public static class ARGS {
        
        
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
        
    }
    
}
