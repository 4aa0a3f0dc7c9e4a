/*
 * Holds one named query that lists EMAILID, STATUS, USER_ZUID and ZAID for every ZDBUserList row
 * under an owner. The int constants are column positions from 0, and the _KEY constants are column
 * names.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERLISTINFO {
    public static final String QUERY_NAME           = "ZDBUserListInfo";
    public static final String TEMPLATE_QUERY       = "select EMAILID,STATUS,USER_ZUID,ZAID from ZDBUserList where OWNER_ZUID=${ZUID:LONG}";
    public static final String DUMMY_QUERY          = "select EMAILID,STATUS,USER_ZUID,ZAID from ZDBUserList where OWNER_ZUID=1";

    /**
     * The argument is named ZUID, but the SQL compares it with OWNER_ZUID.
     */
    public static class ARGS {
        public static final String ZUID = "ZUID";
        public static final String ZUID_TYPE = "LONG";
    }

    /**
     * EMAILID is at 0 and ZAID at 3, following the select list.
     */
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int STATUS = 1;
    public static final String STATUS_KEY = "STATUS";
    public static final int USER_ZUID = 2;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int ZAID = 3;
    public static final String ZAID_KEY = "ZAID";
}
