/*
 * Holds a MySQL multi-table update that moves the mail schedules of databases owned by one user
 * over to another user. ARGS gives the two ZUID arguments.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMAILSCHEDULE {
    
    public static final String QUERY_NAME = "ZDBUpdateMailSchedule";
    
    /**
     * A ZDBMailSchedule row changes only when its ZUID is the old owner and its database's
     * OWNER_ZUID is also the old owner. Schedules the old owner holds on other users' databases
     * are left alone. OLD_OWNER_ZUID is used twice.
     */
    public static final String TEMPLATE_QUERY="update ZDBDatabase a inner join   ZDBMailSchedule b on a.ID=b.DBID and a.OWNER_ZUID=${OLD_OWNER_ZUID:LONG}   set b.ZUID=${NEW_OWNER_ZUID:LONG} where b.ZUID=${OLD_OWNER_ZUID:LONG}";
    
    /**
     * Filled form: all three ids are 1.
     */
    public static final String DUMMY_QUERY = "update ZDBDatabase a inner join   ZDBMailSchedule b on a.ID=b.DBID and a.OWNER_ZUID=1   set b.ZUID=1 where b.ZUID=1";
    
    public static class ARGS {
        
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
        
    }
    
}
