/*
 * Holds the insert template that stores one ConnUpgradeDowngradeInfo row, a copy with sample
 * values filled in, and the name and type of each placeholder.
 */
package com.zoho.reports.sql.constants;

public class ZDBSTORECONNUPGRADEDOWNGRADEINFO {
 
    public final static String QUERY_NAME = "ZDBStoreConnUpgradeDowngradeInfo";
 
    /**
     * Each ${NAME:TYPE} placeholder is filled from the matching ARGS pair; only MSG is wrapped in
     * quotes, so it goes into ENCODEDOBJ as a string literal.
     */
    public final static String TEMPLATE_QUERY = "INSERT INTO ConnUpgradeDowngradeInfo (ID,ZUID,ENCODEDOBJ,STATUS,CREATEDTIME) "
+ " VALUES (${ID:LONG},${ZUID:LONG},'${MSG:STRING}',${STATUS:LONG},${CREATEDTIME:LONG})";
 
    public final static String DUMMY_QUERY = "INSERT INTO ConnUpgradeDowngradeInfo (ID,ZUID,ENCODEDOBJ,STATUS,CREATEDTIME) "
+ " VALUES (1,1,'STRING_MSG',1,1)";
 
    /**
     * Each name here must equal a placeholder name, and each *_TYPE repeats its colon type.
     */
    public static class ARGS
    {
        public final static String MSG = "MSG";
        public final static String MSG_TYPE = "STRING";
        public final static String STATUS = "STATUS";
        public final static String STATUS_TYPE = "LONG";
        public final static String ID = "ID";
        public final static String ID_TYPE = "LONG";
        public final static String CREATEDTIME = "CREATEDTIME";
        public final static String CREATEDTIME_TYPE = "LONG";
        public final static String ZUID = "ZUID";
        public final static String ZUID_TYPE = "LONG";
    }
}
