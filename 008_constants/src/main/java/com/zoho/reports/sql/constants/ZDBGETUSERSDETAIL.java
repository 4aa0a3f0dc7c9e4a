/*
 * Defines a named query that fetches ZDBUserList detail rows for one owner, restricted to a list
 * of ZAID values. Users are matched either by email address or by user ZUID. Four ARGS
 * placeholders feed the template, and seven index/key pairs locate the returned columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSDETAIL
{

    public static final String QUERY_NAME = "ZDBGetUsersDetail";

    public static class ARGS
    {

        public static final String ZUIDS = "ZUIDS";

        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";

        public static final String ZAIDS = "ZAIDS";

        public static final String ZAIDS_TYPE = "OBJECT_ARRAY";

        public static final String OWNER_ZUID = "OWNER_ZUID";

        public static final String OWNER_ZUID_TYPE = "LONG";

        public static final String EMAILIDS = "EMAILIDS";

        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";

    }

    /**
     * A row qualifies when its EMAILID is in EMAILIDS and its USER_ZUID is -10, or when its
     * USER_ZUID is in ZUIDS. In both cases the row must also match OWNER_ZUID and one of the ZAIDS
     * values.
     */
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND ((EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) AND USER_ZUID = -10) OR USER_ZUID IN (${ZUIDS:NUMBER_ARRAY})) AND ZAID IN (${ZAIDS:OBJECT_ARRAY})";

    /**
     * The sample values show how each array type renders: NUMBER_ARRAY bare as 1,2,3,
     * SINGLEQUOTED_OBJECT_ARRAY as '1','2','3', and OBJECT_ARRAY in double quotes.
     */
    public static final String DUMMY_QUERY = "SELECT EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID FROM ZDBUserList WHERE OWNER_ZUID=1 AND ((EMAILID IN ('1','2','3') AND USER_ZUID = -10) OR USER_ZUID IN (1,2,3)) AND ZAID IN (\"1\",\"2\",\"3\")";

    /**
     * The indices 0 to 6 follow the SELECT list from EMAILID through ZSOID.
     */
    public static final int EMAILID = 0;

    public static final String EMAILID_KEY = "EMAILID";

    public static final int STATUS = 1;

    public static final String STATUS_KEY = "STATUS";

    public static final int OWNER_ZUID = 2;

    public static final String OWNER_ZUID_KEY = "OWNER_ZUID";

    public static final int USER_ZUID = 3;

    public static final String USER_ZUID_KEY = "USER_ZUID";

    public static final int ZAID = 4;

    public static final String ZAID_KEY = "ZAID";

    public static final int ID = 5;

    public static final String ID_KEY = "ID";

    public static final int ZSOID = 6;

    public static final String ZSOID_KEY = "ZSOID";

}
