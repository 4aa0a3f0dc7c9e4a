/*
 * Holds one named delete of every ZDBUserAddOns row for a user. The argument is named OWNER_ZUID
 * but is compared with the USER_ZUID column.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERADDONSDELQRY {
    public static final String QUERY_NAME           = "ZDBUserAddOnsDelQry";
    public static final String TEMPLATE_QUERY       = "Delete From ZDBUserAddOns where USER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "Delete From ZDBUserAddOns where USER_ZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
}
