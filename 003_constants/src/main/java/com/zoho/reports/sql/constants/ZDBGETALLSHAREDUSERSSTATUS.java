/*
 * Holds the text and result layout of the named query "ZDBGetAllSharedUsersStatus", which reads
 * ZDBUserList rows for one owner while excluding the given user IDs. Each int constant is a
 * zero-based position in the SELECT list, and its _KEY partner is that column's name. The ARGS
 * names match the ${NAME:TYPE} placeholders in TEMPLATE_QUERY.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLSHAREDUSERSSTATUS
{
    public static final String QUERY_NAME = "ZDBGetAllSharedUsersStatus";
    /**
     * WHERE_CRITERIA is placed straight after the fixed conditions, so it must begin with its own
     * connective such as "and". DUMMY_QUERY fills it with "and 1=1" and drops LIMITSTR entirely.
     * Rows come back with higher STATUS first, then by ascending ROLE and EMAILID.
     */
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID, ROLE FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND USER_ZUID NOT IN (${USER_ZUID:LONG}) ${WHERE_CRITERIA:FORMATTED_STRING_CRITERIA} ORDER BY STATUS DESC, ROLE ASC, EMAILID  ${LIMITSTR:FORMATTED_STRING_LIMIT}";
    public static final String DUMMY_QUERY = "SELECT EMAILID, STATUS, USER_ZUID, ZAID, ROLE FROM ZDBUserList WHERE OWNER_ZUID=1 AND USER_ZUID NOT IN (1) and 1=1 ORDER BY STATUS DESC, ROLE ASC, EMAILID";
    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";
    public static final int STATUS = 1;
    public static final String STATUS_KEY = "STATUS";
    public static final int USER_ZUID = 2;
    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final int ZAID = 3;
    public static final String ZAID_KEY = "ZAID";
    public static final int ROLE = 4;
    public static final String ROLE_KEY = "ROLE";
    /**
     * LIMITSTR and WHERE_CRITERIA are typed STRING here, while the template marks them as
     * formatted criteria and limit text.
     */
    public static class ARGS
    {
        public static final String USER_ZUID = "USER_ZUID";
        public static final String USER_ZUID_TYPE = "LONG";
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String LIMITSTR = "LIMITSTR";
        public static final String LIMITSTR_TYPE = "STRING";
        public static final String WHERE_CRITERIA = "WHERE_CRITERIA";
        public static final String WHERE_CRITERIA_TYPE = "STRING";
    }
}
