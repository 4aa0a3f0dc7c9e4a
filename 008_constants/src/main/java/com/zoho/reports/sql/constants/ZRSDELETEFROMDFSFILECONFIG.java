/*
 * Deletes the ZDBDFSFileConfig rows whose ID appears in the IN list.
 */
package com.zoho.reports.sql.constants;

public class ZRSDELETEFROMDFSFILECONFIG{
    public static final String QUERY_NAME = "ZRSDeleteFromDFSFileConfig";
    /**
     * The IN list's contents come from one STRING argument, IDS, so every ID to delete goes
     * through that single value rather than through separate arguments.
     */
    public static final String TEMPLATE_QUERY ="DELETE FROM ZDBDFSFileConfig where ID in (${IDS:STRING})";
    public static final String DUMMY_QUERY ="DELETE FROM ZDBDFSFileConfig where ID in (STRING_IDS)";
    public static class ARGS{
        //-- START ZRSDELETEFROMDFSFILECONFIG GLOBAL_PLACEHOLDER
        public static final String IDS = "IDS"; 
        public static final String IDS_TYPE = "STRING"; 
        //-- END ZRSDELETEFROMDFSFILECONFIG GLOBAL_PLACEHOLDER
    }
}
