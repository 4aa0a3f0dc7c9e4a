/*
 * Names a SQL query that finds one owner's users by email or by user ID, filtered on a given
 * status, and returns the email and user ID. The four ARGS entries match the template's four
 * placeholders by name and type.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERSBYSTATUS
{
    public static final String QUERY_NAME = "ZDBGetUsersByStatus";

    /**
     * The OR is in brackets, so the OWNER_ZUID and STATUS conditions apply to both the email match
     * and the ID match. Emails are filled in as a quoted list and IDs as bare numbers.
     */
    public static final String TEMPLATE_QUERY = "SELECT EMAILID, USER_ZUID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} AND (EMAILID IN (${EMAILIDS:SINGLEQUOTED_OBJECT_ARRAY}) OR USER_ZUID IN (${ZUIDS:NUMBER_ARRAY})) AND STATUS=${STATUS:BOOLEAN}";

    public static final String DUMMY_QUERY = "SELECT EMAILID, USER_ZUID FROM ZDBUserList WHERE OWNER_ZUID=1 AND (EMAILID IN ('1','2','3') OR USER_ZUID IN (1,2,3)) AND STATUS=true";

    public static class ARGS {
        public static final String ZUIDS = "ZUIDS";
        public static final String ZUIDS_TYPE = "NUMBER_ARRAY";
        public static final String STATUS = "STATUS";
        public static final String STATUS_TYPE = "BOOLEAN";
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
        public static final String EMAILIDS = "EMAILIDS";
        public static final String EMAILIDS_TYPE = "SINGLEQUOTED_OBJECT_ARRAY";
    }

    public static final int EMAILID = 0;
    public static final String EMAILID_KEY = "EMAILID";

     public static final int USER_ZUID = 1;
    public static final String USER_ZUID_KEY = "USER_ZUID";

}
