/*
 * Holds the SQL text, argument names and result column positions for one named query. The query
 * lists the import audit rows that carry an error report for every object of one database, newest
 * first. TEMPLATE_QUERY uses ${NAME:TYPE} placeholders whose names and types are repeated in ARGS.
 * Returned rows are read through the int positions or the KEY names below, so all of them must
 * change whenever the select list changes.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFAILUREIMPORTAUDITFORDB {
    
    public static final String QUERY_NAME = "ZDBGetFailureImportAuditForDB";

    /**
     * The inner join keeps only audit rows whose OBJID matches an object in database DBID.
     * ERRORREPORT <> '' drops rows with an empty report and, by SQL comparison rules, rows where
     * it is NULL. LIMIT caps the count, so LIMIT 5 returns at most the five latest imports.
     */
    public static final String TEMPLATE_QUERY = "select a.OBJID, a.IMPORTEDTIME, a.TOTCOLS, a.SUCCESSCOLS, a.TOTROWS, a.SUCCESSROWS, a.WARNROWS, a.FAILROWS, a.ERRORREPORT, a.IMPORTTIMEEND, a.IMPORT_STR, a.IMPORTTYPE, a.ZUID, a.SENT_FROM_EMAIL from ZDBImportAudit a inner join ZDBDBObject b on a.objid=b.id  where b.DBID=${DBID:LONG} and a.ERRORREPORT <> '' ORDER BY a.IMPORTEDTIME DESC limit ${LIMIT:LONG}";

    /**
     * Same select list, join and ordering as the template, with each placeholder replaced by the
     * literal 1, so it yields the same fourteen columns.
     */
    public static final String DUMMY_QUERY = "select a.OBJID, a.IMPORTEDTIME, a.TOTCOLS, a.SUCCESSCOLS, a.TOTROWS, a.SUCCESSROWS, a.WARNROWS, a.FAILROWS, a.ERRORREPORT, a.IMPORTTIMEEND, a.IMPORT_STR, a.IMPORTTYPE, a.ZUID, a.SENT_FROM_EMAIL from ZDBImportAudit a inner join ZDBDBObject b on a.objid=b.id  where b.DBID=1 and a.ERRORREPORT <> '' ORDER BY a.IMPORTEDTIME DESC limit 1";


    public  static  class  ARGS {
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String LIMIT = "LIMIT";
        public static final String LIMIT_TYPE = "LONG";
    }
    /**
     * Zero-based positions in the select list, so a_ERRORREPORT = 8 is the ninth selected column.
     */
    public static final int a_OBJID = 0;
    public static final int a_IMPORTEDTIME = 1;
    public static final int a_TOTCOLS = 2;
    public static final int a_SUCCESSCOLS = 3;
    public static final int a_TOTROWS = 4;
    public static final int a_SUCCESSROWS = 5;
    public static final int a_WARNROWS = 6;
    public static final int a_FAILROWS = 7;
    public static final int a_ERRORREPORT = 8;
    public static final int a_IMPORTTIMEEND = 9;
    public static final int a_IMPORT_STR = 10;
    public static final int a_IMPORTTYPE = 11;
    public static final int a_ZUID = 12;
    public static final int a_SENT_FROM_EMAIL = 13;


    /**
     * Each key is the table alias, an underscore and the column name, matching the int constant of
     * the same name.
     */
    public static final String a_OBJID_KEY = "a_OBJID";
    public static final String a_IMPORTEDTIME_KEY = "a_IMPORTEDTIME";
    public static final String a_TOTCOLS_KEY = "a_TOTCOLS";
    public static final String a_SUCCESSCOLS_KEY = "a_SUCCESSCOLS";
    public static final String a_TOTROWS_KEY = "a_TOTROWS";
    public static final String a_SUCCESSROWS_KEY = "a_SUCCESSROWS";
    public static final String a_WARNROWS_KEY = "a_WARNROWS";
    public static final String a_FAILROWS_KEY = "a_FAILROWS";
    public static final String a_ERRORREPORT_KEY = "a_ERRORREPORT";
    public static final String a_IMPORTTIMEEND_KEY = "a_IMPORTTIMEEND";
    public static final String a_IMPORT_STR_KEY = "a_IMPORT_STR";
    public static final String a_IMPORTTYPE_KEY = "a_IMPORTTYPE";
    public static final String a_ZUID_KEY = "a_ZUID";
    public static final String a_SENT_FROM_EMAIL_KEY = "a_SENT_FROM_EMAIL";
}
