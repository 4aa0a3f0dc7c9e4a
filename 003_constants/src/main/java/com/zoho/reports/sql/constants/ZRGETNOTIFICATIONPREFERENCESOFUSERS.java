/*
 * Holds the query that reads the stored notification preference columns for a list of ZUIDs, with
 * its argument metadata and the index and key of each of the seven result columns.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetNotificationPreferencesOfUsers Query Info.
 */
public class ZRGETNOTIFICATIONPREFERENCESOFUSERS{
    public static final String QUERY_NAME = "ZRGetNotificationPreferencesOfUsers";
    /**
     * A ZUID with no row in ZRGlobalNotificationUserPreferences is simply absent from the result.
     * There is no ORDER BY, so rows come back in no set order and callers should match them by the
     * ZUID column.
     */
    public static final String TEMPLATE_QUERY = "select ZUID,SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL,DISCUSSIONS,ACCOUNTACTIONS from ZRGlobalNotificationUserPreferences where ZUID in (${ZUIDS:NUMBER_ARRAY})";

    public static class ARGS{
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
    }

    public static final String DUMMY_QUERY = "select ZUID,SHARE,GROUPS,SCHEDULESUCCESS,SCHEDULEFAIL,DISCUSSIONS,ACCOUNTACTIONS from ZRGlobalNotificationUserPreferences where ZUID in (1,2,3)";
    /**
     * Indices 0 to 6 follow the select list, and the keys have no table prefix because the query
     * uses unqualified column names.
     */
    public static final int ZUID = 0;
    public static final String ZUID_KEY = "ZUID";
    public static final int SHARE = 1;
    public static final String SHARE_KEY = "SHARE";
    public static final int GROUPS = 2;
    public static final String GROUPS_KEY = "GROUPS";
    public static final int SCHEDULESUCCESS = 3;
    public static final String SCHEDULESUCCESS_KEY = "SCHEDULESUCCESS";
    public static final int SCHEDULEFAIL = 4;
    public static final String SCHEDULEFAIL_KEY = "SCHEDULEFAIL";
    public static final int DISCUSSIONS = 5;
    public static final String DISCUSSIONS_KEY = "DISCUSSIONS";
    public static final int ACCOUNTACTIONS = 6;
    public static final String ACCOUNTACTIONS_KEY = "ACCOUNTACTIONS";
}
