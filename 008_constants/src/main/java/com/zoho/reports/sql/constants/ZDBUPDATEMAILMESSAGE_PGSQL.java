/*
 * PostgreSQL form of the per-database mail MESSAGE upsert into ZDBMailSettings. ARGS pairs each
 * token name with its LONG or STRING type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMAILMESSAGE_PGSQL {
    
    public static final String QUERY_NAME = "ZDBUpdateMailMessage_pgsql";
    
    /**
     * A conflict is detected on DBID alone. An existing row then gets only its MESSAGE replaced,
     * and LASTMODIFIEDBY and LASTMODIFIEDTIME stay unchanged. The MESSAGE token occurs in both the
     * values list and the update clause, and both take the same argument.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBMailSettings (DBID, MESSAGE, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(${DBID:LONG},'${MESSAGE:STRING}',${LASTMODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})  on conflict (DBID) do update set MESSAGE='${MESSAGE:STRING}'";
    
    /**
     * Filled form: each LONG is 1 and MESSAGE is STRING_MESSAGE.
     */
    public static final String DUMMY_QUERY = "insert into ZDBMailSettings (DBID, MESSAGE, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(1,'STRING_MESSAGE',1,1)  on conflict (DBID) do update set MESSAGE='STRING_MESSAGE'";
    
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
