/*
 * Holds one named delete of every ZDBUserAPIResources row whose OZUID equals the value passed as
 * OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUSERAPIRESOURCESDELQRY {
    public static final String QUERY_NAME           = "ZDBUserAPIResourcesDelQry";
    public static final String TEMPLATE_QUERY       = "Delete From ZDBUserAPIResources where OZUID=${OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY          = "Delete From ZDBUserAPIResources where OZUID=1";

    public static class ARGS {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }
}
