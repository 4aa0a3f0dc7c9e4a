/*
 * PostgreSQL variant of the ZRUserResource owner move. Its template is the same text as the
 * default one, and only QUERY_NAME tells them apart.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZRUSERRESOURCE_PGSQL{
    public static final String QUERY_NAME = "ZDBUpdateZRUserResource_pgsql";
    public static final String TEMPLATE_QUERY = "update ZRUserResource set USER_ZUID=${NEW_OWNER_ZUID:LONG} where USER_ZUID=${OLD_OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "update ZRUserResource set USER_ZUID=1 where USER_ZUID=1";

    /**
     * Each ARGS name pairs with a _TYPE constant giving the placeholder type, here LONG for both
     * owner IDs.
     */
    public static class ARGS{
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";

    }
}
