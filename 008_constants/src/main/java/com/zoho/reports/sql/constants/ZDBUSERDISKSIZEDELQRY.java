/*
 * Holds one named delete of every ZDBUserDiskSize row whose USER_ZUID equals the value passed as
 * OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERDISKSIZEDELQRY {
    public static final String QUERY_NAME           = "ZDBUserDiskSizeDelQry";
    public static final String TEMPLATE_QUERY       = "Delete From ZDBUserDiskSize where USER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "Delete From ZDBUserDiskSize where USER_ZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
}
