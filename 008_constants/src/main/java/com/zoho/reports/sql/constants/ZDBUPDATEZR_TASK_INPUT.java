/*
 * Hands every ZR_Task_Input row owned by OLD_OWNER_ZUID to NEW_OWNER_ZUID by rewriting OWNERZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZR_TASK_INPUT{
    public static final String QUERY_NAME = "ZDBUpdateZR_Task_Input";
    public static final String TEMPLATE_QUERY = "update ZR_Task_Input set OWNERZUID=${NEW_OWNER_ZUID:LONG} where OWNERZUID=${OLD_OWNER_ZUID:LONG}";
    /**
     * In the dummy both LONG placeholders become 1, so the match value and the new value are
     * equal.
     */
    public static final String DUMMY_QUERY = "update ZR_Task_Input set OWNERZUID=1 where OWNERZUID=1";

    public static class ARGS{
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";

    }
}
