/*
 * Names a single UPDATE that rewrites EMAILID in ZDBUserList for the row where a user is listed
 * under themself. ARGS gives its two tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMANAGEUSERLISTEMAILID {
    
    public static final String QUERY_NAME = "ZDBUpdateManageUserListEmailID";
    
    /**
     * The single OLD_OWNER_ZUID value fills both OWNER_ZUID and USER_ZUID, so only that self entry
     * matches. If no such row exists, nothing changes.
     */
    public static final String TEMPLATE_QUERY="update ZDBUserList set EMAILID='${NEW_USER_EMAILID:STRING}' where OWNER_ZUID=${OLD_OWNER_ZUID:LONG} and USER_ZUID=${OLD_OWNER_ZUID:LONG}";
    
    /**
     * Filled form: the id is 1 and the email is STRING_NEW_USER_EMAILID.
     */
    public static final String DUMMY_QUERY = "update ZDBUserList set EMAILID='STRING_NEW_USER_EMAILID' where OWNER_ZUID=1 and USER_ZUID=1";
    
    public static class ARGS {
        
        public static final String NEW_USER_EMAILID = "NEW_USER_EMAILID";
        public static final String NEW_USER_EMAILID_TYPE = "STRING";
        
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        
        
    }
    
}
