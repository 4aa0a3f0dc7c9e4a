/*
 * Holds the parameterised SQL that lists the users attached to one database for a given
 * OWNER_ZUID, with its argument metadata and the index and key of each of the six result columns.
 * Both placeholders are LONG, so DUMMY_QUERY puts 1 in each.
 */
package com.zoho.reports.sql.constants;

/**
 * This class is arranging all necessary info related to ZRGetDbUserList Query Info.
 */
public class ZRGETDBUSERLIST{
    public static final String QUERY_NAME = "ZRGetDbUserList";
    /**
     * ZDBUserList is left-joined, but the ZDBUserList.OWNER_ZUID condition is false for unmatched
     * rows. So only ZRDatabaseUserList entries with a matching user row come back. STATUS is read
     * from ZRDatabaseUserList and the other five columns from ZDBUserList.
     */
    public static final String TEMPLATE_QUERY = "select ZDBUserList.EMAILID,ZRDatabaseUserList.STATUS,ZDBUserList.ZAID,ZDBUserList.ID,ZDBUserList.USER_ZUID,ZDBUserList.ROLE from ZRDatabaseUserList left join ZDBUserList on ZDBUserList.ID = ZRDatabaseUserList.USERID  where ZRDatabaseUserList.DBID = ${DBID:LONG} and ZDBUserList.OWNER_ZUID = ${OWNER_ZUID:LONG}";

    public static class ARGS{
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }

    public static final String DUMMY_QUERY = "select ZDBUserList.EMAILID,ZRDatabaseUserList.STATUS,ZDBUserList.ZAID,ZDBUserList.ID,ZDBUserList.USER_ZUID,ZDBUserList.ROLE from ZRDatabaseUserList left join ZDBUserList on ZDBUserList.ID = ZRDatabaseUserList.USERID  where ZRDatabaseUserList.DBID = 1 and ZDBUserList.OWNER_ZUID = 1";
    /**
     * Indices run from 0 in select-list order, and each key is the table name and column joined by
     * an underscore.
     */
    public static final int ZDBUserList_EMAILID = 0;
    public static final String ZDBUserList_EMAILID_KEY = "ZDBUserList_EMAILID";
    public static final int ZRDatabaseUserList_STATUS = 1;
    public static final String ZRDatabaseUserList_STATUS_KEY = "ZRDatabaseUserList_STATUS";
    public static final int ZDBUserList_ZAID = 2;
    public static final String ZDBUserList_ZAID_KEY = "ZDBUserList_ZAID";
    public static final int ZDBUserList_ID = 3;
    public static final String ZDBUserList_ID_KEY = "ZDBUserList_ID";
    public static final int ZDBUserList_USER_ZUID = 4;
    public static final String ZDBUserList_USER_ZUID_KEY = "ZDBUserList_USER_ZUID";
    public static final int ZDBUserList_ROLE = 5;
    public static final String ZDBUserList_ROLE_KEY = "ZDBUserList_ROLE";
}
