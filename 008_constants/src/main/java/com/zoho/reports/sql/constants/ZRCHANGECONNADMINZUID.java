/*
 * Defines the named update that moves every ConnectorDBInfo row from OLD_OWNER_ZUID to
 * NEW_OWNER_ZUID by rewriting ZUID. With no other filter, all of the old owner's rows move
 * together.
 */
package com.zoho.reports.sql.constants;

public class ZRCHANGECONNADMINZUID
{
    public static class ARGS
    {
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ZRChangeConnAdminZUID";
    /**
     * If both ids are equal, the statement still matches rows but changes no values.
     */
    public static final String TEMPLATE_QUERY = "update ConnectorDBInfo set ZUID=${NEW_OWNER_ZUID:LONG} where ZUID=${OLD_OWNER_ZUID:LONG}";
    public static final String DUMMY_QUERY = "update ConnectorDBInfo set ZUID=1 where ZUID=1";

}
