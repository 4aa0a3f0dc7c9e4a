/*
 * Holds one named delete of every ZDBUserPurchaseHistory row for a user, which clears the rows
 * that ZDBUserPlanAudit inserts. The OWNER_ZUID argument fills USER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERPURCHASEHISTORYDELQRY {
    public static final String QUERY_NAME           = "ZDBUserPurchaseHistoryDelQry";
    public static final String TEMPLATE_QUERY       = "Delete From ZDBUserPurchaseHistory where USER_ZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "Delete From ZDBUserPurchaseHistory where USER_ZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
}
