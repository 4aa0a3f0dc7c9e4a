/*
 * Keeps a MySQL upsert that sets the mail MESSAGE for one database in ZDBMailSettings. ARGS gives
 * the names and types of its four tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMAILMESSAGE {
    
    public static final String QUERY_NAME = "ZDBUpdateMailMessage";
    
    /**
     * A new row gets DBID, MESSAGE, LASTMODIFIEDBY and LASTMODIFIEDTIME. On a duplicate key only
     * MESSAGE is rewritten, so the stored modifier and time keep their earlier values. MESSAGE
     * appears twice, and both copies take the same argument.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBMailSettings (DBID, MESSAGE, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(${DBID:LONG},'${MESSAGE:STRING}',${LASTMODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})  on duplicate key update MESSAGE='${MESSAGE:STRING}'";
    
    /**
     * Filled form: each LONG is 1 and MESSAGE is STRING_MESSAGE.
     */
    public static final String DUMMY_QUERY = "insert into ZDBMailSettings (DBID, MESSAGE, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(1,'STRING_MESSAGE',1,1)  on duplicate key update MESSAGE='STRING_MESSAGE'";
    
    public static class ARGS {
        
        public static final String MESSAGE = "MESSAGE";
        public static final String MESSAGE_TYPE = "STRING";
        
        public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
        public static final String LASTMODIFIEDBY_TYPE = "LONG";
        
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }
    
}
