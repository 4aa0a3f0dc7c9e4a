/*
 * Defines the named update that hands every ConnectorUserInfo row held by OLD_OWNER_ZUID to
 * NEW_OWNER_ZUID by rewriting ZUID. Both ids bind as longs.
 */
package com.zoho.reports.sql.constants;

public class ZRCHANGEOWNERINCONNECTORUSERINFO
{
    public static class ARGS
    {
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRChangeOwnerInConnectorUserInfo";
    /**
     * NEW_OWNER_ZUID is bound into SET and OLD_OWNER_ZUID into WHERE, so swapping the two values
     * would move rows the other way.
     */
    public static final String TEMPLATE_QUERY = "update ConnectorUserInfo set ZUID=${NEW_OWNER_ZUID:LONG} where ZUID=${OLD_OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "update ConnectorUserInfo set ZUID=1 where ZUID=1";

}
