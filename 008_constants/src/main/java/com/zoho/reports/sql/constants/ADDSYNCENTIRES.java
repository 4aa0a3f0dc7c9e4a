/*
 * Holds the SQL for the AddSyncEntires named query, an insert of one row into ZDBImportSyncStatus.
 * The SQL comes in two forms: a template with typed ${NAME:TYPE} placeholders, and a sample copy
 * of the same statement with literals in their place. The nested ARGS class names each placeholder
 * and its type.
 */
package com.zoho.reports.sql.constants;

public class ADDSYNCENTIRES{
    public static final String QUERY_NAME = "AddSyncEntires";

    /**
     * No column list is given, so the thirteen values must follow the table's own column order.
     * STRING placeholders sit inside single quotes and LONG ones are bare.
     */
    public static final String TEMPLATE_QUERY = "Insert into ZDBImportSyncStatus values(${INSTANCEID:LONG},'${IMPORT_STR:STRING}',${FILEUPLOADSTATUS:LONG},${VIEWID:LONG},${DBID:LONG},'${VIEWNAME:STRING}',${SYNCSTATUS:LONG},${ZUID:LONG},'${CALLBACKCLASS:STRING}',${LASTBATCHRECEIVETIME:LONG},'${ERRORMSG:STRING}','${USERERRORMSG:STRING}',${TIMEOFEXEC:LONG})";

    /**
     * Same statement with each LONG placeholder set to 1 and each STRING one set to STRING_ plus
     * its name, e.g. '${VIEWNAME:STRING}' becomes 'STRING_VIEWNAME'.
     */
    public static final String DUMMY_QUERY = "Insert into ZDBImportSyncStatus values(1,'STRING_IMPORT_STR',1,1,1,'STRING_VIEWNAME',1,1,'STRING_CALLBACKCLASS',1,'STRING_ERRORMSG','STRING_USERERRORMSG',1)";

    /**
     * Each name constant matches a placeholder name in TEMPLATE_QUERY, and its _TYPE constant
     * repeats the type written after the colon.
     */
    public static class ARGS {
        public static final String ERRORMSG = "ERRORMSG";
        public static final String ERRORMSG_TYPE = "STRING";

        public static final String VIEWID = "VIEWID";
        public static final String VIEWID_TYPE = "LONG";

        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";

        public static final String VIEWNAME = "VIEWNAME";
        public static final String VIEWNAME_TYPE = "STRING";

        public static final String CALLBACKCLASS = "CALLBACKCLASS";
        public static final String CALLBACKCLASS_TYPE = "STRING";

        public static final String USERERRORMSG = "USERERRORMSG";
        public static final String USERERRORMSG_TYPE = "STRING";

        public static final String SYNCSTATUS = "SYNCSTATUS";
        public static final String SYNCSTATUS_TYPE = "LONG";

        public static final String TIMEOFEXEC = "TIMEOFEXEC";
        public static final String TIMEOFEXEC_TYPE = "LONG";

        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

        public static final String INSTANCEID = "INSTANCEID";
        public static final String INSTANCEID_TYPE = "LONG";

        public static final String IMPORT_STR = "IMPORT_STR";
        public static final String IMPORT_STR_TYPE = "STRING";

        public static final String FILEUPLOADSTATUS = "FILEUPLOADSTATUS";
        public static final String FILEUPLOADSTATUS_TYPE = "LONG";

        public static final String LASTBATCHRECEIVETIME = "LASTBATCHRECEIVETIME";
        public static final String LASTBATCHRECEIVETIME_TYPE = "LONG";

    }
}
