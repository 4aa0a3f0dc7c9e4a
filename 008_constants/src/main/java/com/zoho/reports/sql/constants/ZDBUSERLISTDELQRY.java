/*
 * Holds one named delete of every ZDBUserList row owned by the given OWNER_ZUID. Here the argument
 * name matches the column it filters.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERLISTDELQRY {
    public static final String QUERY_NAME           = "ZDBUserListDelQry";
    public static final String TEMPLATE_QUERY       = "Delete From ZDBUserList where OWNER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "Delete From ZDBUserList where OWNER_ZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
}
