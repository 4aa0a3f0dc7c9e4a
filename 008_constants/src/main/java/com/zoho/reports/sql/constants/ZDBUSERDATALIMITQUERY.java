/*
 * Holds one parameterless query that reads per-user data limits from ZDBUserDataLimit. Each int
 * constant is a column's position in the select list, and each _KEY constant is that column's
 * name, so rows can be read by index or by name.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERDATALIMITQUERY {
    public static final String QUERY_NAME           = "ZDBUserDataLimitQuery";
    /**
     * LIMIT 100000 caps how many rows one run returns, so rows beyond that count are not read.
     * TEMPLATE_QUERY and DUMMY_QUERY are identical because there is nothing to fill.
     */
    public static final String TEMPLATE_QUERY       = "select ALLOWEDROWS, QUERYTABLEALLOWEDROWS,IMPORTFILESIZE_BYTES,IMPORTROWLIMIT,QUERYLEVELLIMIT,IMPORTCOLUMNCOUNT,PIVOTROWCOUNT,ALLOWFORMULACOL,CASTASBINARY,ANALYTICSQUERYTIMEOUT, ZUID from ZDBUserDataLimit limit 100000";
    public static final String DUMMY_QUERY          = "select ALLOWEDROWS, QUERYTABLEALLOWEDROWS,IMPORTFILESIZE_BYTES,IMPORTROWLIMIT,QUERYLEVELLIMIT,IMPORTCOLUMNCOUNT,PIVOTROWCOUNT,ALLOWFORMULACOL,CASTASBINARY,ANALYTICSQUERYTIMEOUT, ZUID from ZDBUserDataLimit limit 100000";

    /**
     * No arguments are needed, since the query has no ${...} slot.
     */
    public static class ARGS {
    }

    /**
     * Indexes run from 0 to 10 in the same order as the eleven selected columns. Adding a column
     * in the middle of the select shifts every later index.
     */
    public static final int ALLOWEDROWS = 0;
    public static final String ALLOWEDROWS_KEY = "ALLOWEDROWS";
    public static final int QUERYTABLEALLOWEDROWS = 1;
    public static final String QUERYTABLEALLOWEDROWS_KEY = "QUERYTABLEALLOWEDROWS";
    public static final int IMPORTFILESIZE_BYTES = 2;
    public static final String IMPORTFILESIZE_BYTES_KEY = "IMPORTFILESIZE_BYTES";
    public static final int IMPORTROWLIMIT = 3;
    public static final String IMPORTROWLIMIT_KEY = "IMPORTROWLIMIT";
    public static final int QUERYLEVELLIMIT = 4;
    public static final String QUERYLEVELLIMIT_KEY = "QUERYLEVELLIMIT";
    public static final int IMPORTCOLUMNCOUNT = 5;
    public static final String IMPORTCOLUMNCOUNT_KEY = "IMPORTCOLUMNCOUNT";
    public static final int PIVOTROWCOUNT = 6;
    public static final String PIVOTROWCOUNT_KEY = "PIVOTROWCOUNT";
    public static final int ALLOWFORMULACOL = 7;
    public static final String ALLOWFORMULACOL_KEY = "ALLOWFORMULACOL";
    public static final int CASTASBINARY = 8;
    public static final String CASTASBINARY_KEY = "CASTASBINARY";
    public static final int ANALYTICSQUERYTIMEOUT = 9;
    public static final String ANALYTICSQUERYTIMEOUT_KEY = "ANALYTICSQUERYTIMEOUT";
    /**
     * ZUID is selected last, so its index is 10. It is the only column here that ties a limit row
     * to a user.
     */
    public static final int ZUID = 10;
    public static final String ZUID_KEY = "ZUID";
}
