/*
 * Holds the query that returns the IDs of ZDBUserList rows for one OWNER_ZUID whose ROLE is 0 or
 * 1, with its single argument and result column.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetUserIdForAdmins Query Info.
 */
public class ZRGETUSERIDFORADMINS{
    public static final String QUERY_NAME = "ZRGetUserIdForAdmins";
    public static final String TEMPLATE_QUERY = "select ID from ZDBUserList where OWNER_ZUID = ${OWNER_ZUID:LONG} and ROLE in (0,1)";

    public static class ARGS{
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select ID from ZDBUserList where OWNER_ZUID = 1 and ROLE in (0,1)";
    /**
     * ID is the only selected column, at index 0.
     */
    public static final int ID = 0;
    public static final String ID_KEY = "ID";
}
