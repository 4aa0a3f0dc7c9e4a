/*
 * Loads every export property name and value for one USER_ZUID from ZDBExportProps, except
 * IMGEXPORTAS and IMGFOOTERLOGO. Each row gives USER_ZUID, PROPNAME and PROPVALUE at positions 0,
 * 1 and 2.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETEXPORTPROPS {
    public static class ARGS {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
    }
    public static final String QUERY_NAME = "ZDBGetExportProps";
    /**
     * Another excluded name needs its own PROPNAME != condition here and in DUMMY_QUERY, because
     * the two are separate literals.
     */
    public static final String TEMPLATE_QUERY = "select USER_ZUID,PROPNAME,PROPVALUE from ZDBExportProps where USER_ZUID=${USER_ZUID:LONG} and PROPNAME != 'IMGEXPORTAS' and PROPNAME != 'IMGFOOTERLOGO'";
    public static final String DUMMY_QUERY = "select USER_ZUID,PROPNAME,PROPVALUE from ZDBExportProps where USER_ZUID=1 and PROPNAME != 'IMGEXPORTAS' and PROPNAME != 'IMGFOOTERLOGO'";
    public static final int USER_ZUID = 0;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int PROPNAME = 1;
    public static final String PROPNAME_KEY = "PROPNAME";
    public static final int PROPVALUE = 2;
    public static final String PROPVALUE_KEY = "PROPVALUE";
}
