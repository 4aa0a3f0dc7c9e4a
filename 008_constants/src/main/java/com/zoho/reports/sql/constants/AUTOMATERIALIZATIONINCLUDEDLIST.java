/*
 * Holds the AutoMaterializationIncludedList select. It uses the same join as the FLAG 0 list but
 * selects FLAG 1 rows, and it returns three more columns: LEVEL, KILLTIME and MAXTABLECOUNT.
 */
package com.zoho.reports.sql.constants;

public class AUTOMATERIALIZATIONINCLUDEDLIST {

    public static final String QUERY_NAME = "AutoMaterializationIncludedList";

    /**
     * Rows come back only when both STATUS values equal 1. No ORDER BY is given, so the database
     * decides the row order.
     */
    public static final String TEMPLATE_QUERY = "select a.ZUID, a.ID, b.TYPE_DESC, a.TYPE_ID, a.LEVEL, a.KILLTIME, a.MAXTABLECOUNT from AutoMaterializationConfiguration a inner join AutoMaterializationTypes b on a.TYPE_ID= b.TYPE_ID Where a.FLAG=1 AND a.STATUS=1 and b.STATUS=1";

    public static final String DUMMY_QUERY = "select a.ZUID, a.ID, b.TYPE_DESC, a.TYPE_ID, a.LEVEL, a.KILLTIME, a.MAXTABLECOUNT from AutoMaterializationConfiguration a inner join AutoMaterializationTypes b on a.TYPE_ID= b.TYPE_ID Where a.FLAG=1 AND a.STATUS=1 and b.STATUS=1";

    public static class ARGS {
       
    }

    /**
     * Positions 0 to 3 are the same as in AUTOMATERIALIZATIONEXCLUDEDLIST, so those four columns
     * sit at identical indexes in both results.
     */
    public static final int a_ZUID = 0;

    public static final String a_ZUID_KEY = "a_ZUID";

    public static final int a_ID = 1;

    public static final String a_ID_KEY = "a_ID";

    public static final int b_TYPE_DESC = 2;

    public static final String b_TYPE_DESC_KEY = "b_TYPE_DESC";

    public static final int a_TYPE_ID = 3;

    public static final String a_TYPE_ID_KEY = "a_TYPE_ID";

    /**
     * a_LEVEL at position 4 is the first column the FLAG 0 query does not return; KILLTIME and
     * MAXTABLECOUNT follow at 5 and 6.
     */
    public static final int a_LEVEL = 4;

    public static final String a_LEVEL_KEY = "a_LEVEL";

    public static final int a_KILLTIME = 5;

    public static final String a_KILLTIME_KEY = "a_KILLTIME";

    public static final int a_MAXTABLECOUNT = 6;

    public static final String a_MAXTABLECOUNT_KEY = "a_MAXTABLECOUNT";

}
