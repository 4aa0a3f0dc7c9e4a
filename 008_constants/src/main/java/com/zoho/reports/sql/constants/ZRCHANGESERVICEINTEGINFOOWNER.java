/*
 * Defines the named update that reassigns all ZDBZServiceIntegInfo rows from OLD_OWNER_ZUID to
 * NEW_OWNER_ZUID. Both ids bind as longs.
 */
package com.zoho.reports.sql.constants;

public class ZRCHANGESERVICEINTEGINFOOWNER
{
    public static class ARGS
    {
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRChangeServiceIntegInfoOwner";
    /**
     * Filters on ZUID alone, so rows the new owner already held stay as they are. After the update
     * they share one ZUID with the moved rows.
     */
    public static final String TEMPLATE_QUERY = "UPDATE ZDBZServiceIntegInfo SET ZUID=${NEW_OWNER_ZUID:LONG} where ZUID=${OLD_OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "UPDATE ZDBZServiceIntegInfo SET ZUID=1 where ZUID=1";

}
