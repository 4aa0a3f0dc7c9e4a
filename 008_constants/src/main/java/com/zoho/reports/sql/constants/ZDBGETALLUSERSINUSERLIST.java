/*
 * Holds the SQL template that lists the users in an owner's list whose ZAID is '-1', with their
 * status and an admin flag, plus the result column positions and keys.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETALLUSERSINUSERLIST
{
    public static class ARGS
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZDBGetAllUsersInUserList";
    /**
     * ISADMIN is the string 'true' or 'false', not a boolean, and is 'true' only where the user is
     * the owner.
     */
    public static final String TEMPLATE_QUERY = "SELECT USER_ZUID,STATUS,case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\" from ZDBUserList where OWNER_ZUID = ${OWNER_ZUID:LONG} and ZAID = '-1'";
    public static final String DUMMY_QUERY = "SELECT USER_ZUID,STATUS,case when USER_ZUID=OWNER_ZUID then 'true' else 'false' end \"ISADMIN\" from ZDBUserList where OWNER_ZUID = 1 and ZAID = '-1'";

    public static final int USER_ZUID = 0;
    public static final int STATUS = 1;
    public static final int ISADMIN = 2;

    public static final String USER_ZUID_KEY = "USER_ZUID";
    public static final String STATUS_KEY = "STATUS";
    public static final String ISADMIN_KEY = "ISADMIN";
}
