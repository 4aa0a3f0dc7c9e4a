/*
 * Holds a single UPDATE that rewrites MODULEIDENTIFIER on the ConnectorModuleInfo row whose
 * CONNMODINFOID matches, with ARGS naming its two placeholders and their types.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEMODIDENTIFIER {

    public static final String QUERY_NAME = "ZRUpdateModIdentifier";

    /**
     * MODID sits inside single quotes, so it becomes an SQL string literal, while CONNMODINFOID is
     * written bare as a number.
     */
    public static final String TEMPLATE_QUERY  = "UPDATE ConnectorModuleInfo SET MODULEIDENTIFIER = '${MODID:STRING}' WHERE CONNMODINFOID = ${CONNMODINFOID:LONG}";

    public static final String DUMMY_QUERY = "UPDATE ConnectorModuleInfo SET MODULEIDENTIFIER = 'STRING_MODID' WHERE CONNMODINFOID = 1";

    public static class ARGS {

        public static final String CONNMODINFOID = "CONNMODINFOID";
        public static final String CONNMODINFOID_TYPE = "LONG";
        public static final String MODID = "MODID";
        public static final String MODID_TYPE = "STRING";
    }
}
