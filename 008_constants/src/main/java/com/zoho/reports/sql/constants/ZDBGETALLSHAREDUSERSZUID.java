/*
 * Holds the SQL template that lists every member of an owner's user list except the owner, sorted
 * by status and then by email, with its arguments and the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLSHAREDUSERSZUID
{
    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String LIMITSTR = "LIMITSTR";
        public static final String LIMITSTR_TYPE = "STRING";
    }

    public static final String QUERY_NAME = "ZDBGetAllSharedUsersZuID";
    /**
     * OWNER_ZUID fills both placeholders, so one value both picks the list and drops the owner's
     * own row; LIMITSTR, when given, follows ORDER BY.
     */
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND USER_ZUID != ${OWNER_ZUID:LONG} ORDER BY STATUS DESC, EMAILID ASC ${LIMITSTR:FORMATTED_STRING_LIMIT}";
    public static final String DUMMY_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=1 AND USER_ZUID != 1 ORDER BY STATUS DESC, EMAILID ASC";

    public static final int EMAILID = 0;
    public static final int STATUS = 1;
    public static final int USER_ZUID = 2;
    public static final int ZAID = 3;

    public static final String EMAILID_KEY = "EMAILID";
    public static final String STATUS_KEY = "STATUS";
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final String ZAID_KEY = "ZAID";
}
