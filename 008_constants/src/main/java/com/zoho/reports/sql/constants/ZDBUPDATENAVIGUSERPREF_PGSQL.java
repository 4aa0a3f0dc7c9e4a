/*
 * PostgreSQL form of the per-database navigation preference upsert, treating a repeat of the same
 * DBID and USER_ZUID pair as an update of NAVIGTYPE.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENAVIGUSERPREF_PGSQL {

    public static final String QUERY_NAME = "ZDBUpdateNavigUserPref_pgsql";
    /**
     * Saving the same DBID and ZUID twice leaves one row holding the latest NAVIGTYPE. The
     * conflict target requires a unique key on (DBID, USER_ZUID).
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBNavigUserPref (DBID,NAVIGTYPE, USER_ZUID)  values(${DBID:LONG},'${NAVIGTYPE:STRING}', ${ZUID:LONG}) on conflict (DBID,USER_ZUID) do update set NAVIGTYPE = EXCLUDED.NAVIGTYPE";
    public static final String DUMMY_QUERY = "insert into ZDBNavigUserPref (DBID,NAVIGTYPE, USER_ZUID)  values(1,'STRING_NAVIGTYPE', 1) on conflict (DBID,USER_ZUID) do update set NAVIGTYPE = EXCLUDED.NAVIGTYPE";

    public static class ARGS {
        public static final String NAVIGTYPE = "NAVIGTYPE";
        public static final String NAVIGTYPE_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
