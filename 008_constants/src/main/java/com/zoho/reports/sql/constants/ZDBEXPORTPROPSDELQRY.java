/*
 * Holds the named template that deletes every ZDBExportProps row belonging to one user.
 */
package com.zoho.reports.sql.constants;

public class ZDBEXPORTPROPSDELQRY {
    public static final String QUERY_NAME = "ZDBExportPropsDelQry";
    /**
     * The argument is named OWNER_ZUID, but it is compared with the column USER_ZUID.
     */
    public static final String TEMPLATE_QUERY = "Delete From ZDBExportProps where USER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "Delete From ZDBExportProps where USER_ZUID=1";

    public static class ARGS {

        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";

    }
}
