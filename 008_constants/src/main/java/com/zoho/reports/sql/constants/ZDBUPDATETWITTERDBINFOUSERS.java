/*
 * Writes USERSIDS as a quoted text value on the TwitterDBInfo row with the given CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATETWITTERDBINFOUSERS {
    /**
     * Unlike the other placeholders, ${USERSIDS} carries no type suffix, which matches
     * USERSIDS_TYPE of NOT_DEFINED. The dummy fills it with UNVALIDATED_USERSIDS rather than a
     * STRING_ value.
     */
    public static final String TEMPLATE_QUERY = "update TwitterDBInfo set USERSIDS = '${USERSIDS}' where CONNDBINFOID = ${CONNDBINFOID:LONG}";
    public static final String DUMMY_QUERY = "update TwitterDBInfo set USERSIDS = 'UNVALIDATED_USERSIDS' where CONNDBINFOID = 1";
    public static final String QUERY_NAME = "ZDBupdateTwitterDBInfoUsers";

    public static class ARGS {
       public static final String USERSIDS = "USERSIDS";
        public static final String USERSIDS_TYPE = "NOT_DEFINED";
        public static final String CONNDBINFOID = "CONNDBINFOID";
        public static final String CONNDBINFOID_TYPE = "LONG";
    }
}
