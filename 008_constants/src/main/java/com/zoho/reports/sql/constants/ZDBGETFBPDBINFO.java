/*
 * Reads APPUSERID, USERAUTHTOKEN and STARTDATE from FBPConnDBInfo for one CONNDBINFOID passed as a
 * LONG. Positions 0 to 2 follow the select order, so reordering the select list means renumbering
 * these constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFBPDBINFO {
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetFBPDBInfo";
    public static final String TEMPLATE_QUERY = "select   APPUSERID,  USERAUTHTOKEN,   STARTDATE from   FBPConnDBInfo where   CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "select   APPUSERID,  USERAUTHTOKEN,   STARTDATE from   FBPConnDBInfo where   CONNDBINFOID = 1";
    public static final int APPUSERID = 0;
    public static final String APPUSERID_KEY = "APPUSERID";
    public static final int USERAUTHTOKEN = 1;
    public static final String USERAUTHTOKEN_KEY = "USERAUTHTOKEN";
    public static final int STARTDATE = 2;
    public static final String STARTDATE_KEY = "STARTDATE";
}
