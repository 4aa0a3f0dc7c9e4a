/*
 * Lists every PAGEID with its PAGESTATUS from FBPPagesInfo for one CONNDBINFOID. The LONG argument
 * fills the ${CONNDBINFOID:LONG} marker, and rows are read with PAGEID at 0 and PAGESTATUS at 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETFBPSELPAGELIST {
    public static class ARGS {
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetFBPSelPageList";
    public static final String TEMPLATE_QUERY = "select PAGEID, PAGESTATUS from FBPPagesInfo where CONNDBINFOID=${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "select PAGEID, PAGESTATUS from FBPPagesInfo where CONNDBINFOID=1";
    public static final int PAGEID = 0;
    public static final String PAGEID_KEY = "PAGEID";
    public static final int PAGESTATUS = 1;
    public static final String PAGESTATUS_KEY = "PAGESTATUS";
}
