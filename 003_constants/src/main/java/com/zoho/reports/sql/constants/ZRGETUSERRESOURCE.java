/*
 * Holds the query that joins per-user limits from ZRUserResource with resource totals summed over
 * every active database of a ZSOID, plus its two LONG arguments. Unlike the other query classes
 * here, it defines no column index constants, so callers read its eight columns by position.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetUserResource Query Info.
 */
public class ZRGETUSERRESOURCE{
    public static final String QUERY_NAME = "ZRGetUserResource";
    /**
     * The database join uses ZSOID alone and is not linked to ur, so each ZRUserResource row pairs
     * with every active database of that ZSOID. With no such database every sum is null and
     * COALESCE turns it into 0. Column 3 is always the literal 0.
     */
    public static final String TEMPLATE_QUERY = "select "
                +"COALESCE(sum(dr.NO_OF_QT),0),"
                +"ur.NO_OF_USERS, ur.NO_OF_DB, 0,"
                +"COALESCE(sum(dr.NO_OF_SCH_MAILS),0),"
                +"COALESCE(sum(dr.NO_OF_REPORTS),0),"
                +"COALESCE(sum(dr.NO_OF_SCH_ALERTS),0),"
                +"COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0) "
        +"from ZRUserResource ur "
        +"left join ZDBDatabase db on db.ZSOID= ${ZSOID:LONG} and db.STATUS=1 "
        +"left join ZRDBResource dr on db.ID=dr.DBID "
        +"where ur.USER_ZUID=${USER_ZUID:LONG}";

    public static class ARGS{
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String ZSOID = "ZSOID";
        public static final String ZSOID_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select "
                +"COALESCE(sum(dr.NO_OF_QT),0),"
                +"ur.NO_OF_USERS, ur.NO_OF_DB, 0,"
                +"COALESCE(sum(dr.NO_OF_SCH_MAILS),0),"
                +"COALESCE(sum(dr.NO_OF_REPORTS),0),"
                +"COALESCE(sum(dr.NO_OF_SCH_ALERTS),0),"
                +"COALESCE(sum(dr.NO_OF_SCH_SNAPSHOTS),0) "
        +"from ZRUserResource ur "
        +"left join ZDBDatabase db on db.ZSOID= 1 and db.STATUS=1 "
        +"left join ZRDBResource dr on db.ID=dr.DBID "
        +"where ur.USER_ZUID=1";
}
