/*
 * Keeps a MySQL upsert that sets the mail SUBJECT for one database in ZDBMailSettings. ARGS gives
 * the names and types of its four tokens.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMAILSUBJECT {
    
    public static final String QUERY_NAME = "ZDBUpdateMailSubject";
    
    /**
     * A new row gets DBID, SUBJECT, LASTMODIFIEDBY and LASTMODIFIEDTIME. On a duplicate key only
     * SUBJECT is rewritten, so LASTMODIFIEDBY and LASTMODIFIEDTIME keep their stored values.
     * SUBJECT appears in both clauses and takes the same argument each time.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBMailSettings (DBID, SUBJECT, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(${DBID:LONG},'${SUBJECT:STRING}',${LASTMODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})  on duplicate key update SUBJECT='${SUBJECT:STRING}'";
    
    /**
     * Filled form: each LONG is 1 and SUBJECT is STRING_SUBJECT.
     */
    public static final String DUMMY_QUERY = "insert into ZDBMailSettings (DBID, SUBJECT, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(1,'STRING_SUBJECT',1,1)  on duplicate key update SUBJECT='STRING_SUBJECT'";
    
    public static class ARGS {
        
        public static final String LASTMODIFIEDBY = "LASTMODIFIEDBY";
        public static final String LASTMODIFIEDBY_TYPE = "LONG";
        
        public static final String LASTMODIFIEDTIME = "LASTMODIFIEDTIME";
        public static final String LASTMODIFIEDTIME_TYPE = "LONG";
        
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        
        public static final String SUBJECT = "SUBJECT";
        public static final String SUBJECT_TYPE = "STRING";
    }
    
}
