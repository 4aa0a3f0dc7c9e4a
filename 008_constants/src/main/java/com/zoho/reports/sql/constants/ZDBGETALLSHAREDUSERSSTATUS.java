/*
 * Holds the SQL template that lists the members of an owner's user list except one given user,
 * plus its argument names and types and the result column positions and keys. Placeholders read
 * ${NAME:TYPE} and match the name and type pairs in ARGS; DUMMY_QUERY is the same statement with
 * sample literals in their place.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLSHAREDUSERSSTATUS
{
    public static class ARGS
    {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String LIMITSTR = "LIMITSTR";
        public static final String LIMITSTR_TYPE = "STRING";
        /**
         * The criteria text lands between the NOT IN clause and ORDER BY, so it must open with a
         * connective, as "and 1=1" does in DUMMY_QUERY.
         */
        public static final String WHERE_CRITERIA = "WHERE_CRITERIA";
        public static final String WHERE_CRITERIA_TYPE = "STRING";
    }

    public static final String QUERY_NAME = "ZDBGetAllSharedUsersStatus";
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND USER_ZUID NOT IN (${USER_ZUID:LONG}) ${WHERE_CRITERIA:FORMATTED_STRING_CRITERIA} ORDER BY STATUS DESC, EMAILID ASC ${LIMITSTR:FORMATTED_STRING_LIMIT}";
    public static final String DUMMY_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID FROM ZDBUserList WHERE OWNER_ZUID=1 AND USER_ZUID NOT IN (1) and 1=1 ORDER BY STATUS DESC, EMAILID ASC";

    public static final int EMAILID = 0;
    public static final int STATUS = 1;
    public static final int USER_ZUID = 2;
    public static final int ZAID = 3;

    public static final String EMAILID_KEY = "EMAILID";
    public static final String STATUS_KEY = "STATUS";
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final String ZAID_KEY = "ZAID";
}
