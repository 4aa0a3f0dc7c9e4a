/*
 * Holds one named query that returns the same four ZDBUserList columns as ZDBUserListInfo, but
 * takes its owner argument under the name OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERSLIST {
    public static final String QUERY_NAME           = "ZDBUsersList";
    public static final String TEMPLATE_QUERY       = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    /**
     * The positions match ZDBUserListInfo, from EMAILID at 0 to ZAID at 3, so rows from either
     * query can be read the same way.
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
