/*
 * PostgreSQL form of the per-database mail SUBJECT upsert into ZDBMailSettings. ARGS pairs each of
 * the four token names with its type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEMAILSUBJECT_PGSQL {
    
    public static final String QUERY_NAME = "ZDBUpdateMailSubject_pgsql";
    
    /**
     * A conflict is detected on DBID alone. An existing row then changes only its SUBJECT, and the
     * earlier LASTMODIFIEDBY and LASTMODIFIEDTIME remain. Both SUBJECT tokens are filled from the
     * one argument.
     */
    public static final String TEMPLATE_QUERY="insert into ZDBMailSettings (DBID, SUBJECT, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(${DBID:LONG},'${SUBJECT:STRING}',${LASTMODIFIEDBY:LONG},${LASTMODIFIEDTIME:LONG})  on conflict (DBID) do update set SUBJECT='${SUBJECT:STRING}'";
    
    /**
     * Filled form: each LONG is 1 and SUBJECT is STRING_SUBJECT.
     */
    public static final String DUMMY_QUERY = "insert into ZDBMailSettings (DBID, SUBJECT, LASTMODIFIEDBY, LASTMODIFIEDTIME) values(1,'STRING_SUBJECT',1,1)  on conflict (DBID) do update set SUBJECT='STRING_SUBJECT'";
    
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
