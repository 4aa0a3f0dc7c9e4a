/*
 * Saves one user's navigation type for one database, inserting a ZDBNavigUserPref row or, when the
 * key already exists, changing only NAVIGTYPE.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATENAVIGUSERPREF {
    public static final String QUERY_NAME = "ZDBUpdateNavigUserPref";
    /**
     * NAVIGTYPE is wrapped in quotes in the template while DBID and ZUID are not, matching their
     * STRING and LONG types; ZUID fills the USER_ZUID column.
     */
    public static final String TEMPLATE_QUERY = "insert into ZDBNavigUserPref (DBID,NAVIGTYPE, USER_ZUID)  values(${DBID:LONG},'${NAVIGTYPE:STRING}', ${ZUID:LONG}) on duplicate key update  NAVIGTYPE = values(NAVIGTYPE)";
    public static final String DUMMY_QUERY = "insert into ZDBNavigUserPref (DBID,NAVIGTYPE, USER_ZUID)  values(1,'STRING_NAVIGTYPE', 1) on duplicate key update  NAVIGTYPE = values(NAVIGTYPE)";

    public static class ARGS {
        public static final String NAVIGTYPE = "NAVIGTYPE";
        public static final String NAVIGTYPE_TYPE = "STRING";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";

    }
}
