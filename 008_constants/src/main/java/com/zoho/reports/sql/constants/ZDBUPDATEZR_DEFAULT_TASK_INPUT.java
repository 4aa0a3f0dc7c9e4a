/*
 * Repoints default task inputs to a new owner. VARIABLE_VALUE is rewritten from OLD_OWNER_ZUID to
 * NEW_OWNER_ZUID only on rows whose VARIABLE_NAME is 'ZUID', so other variables holding the same
 * number are left alone.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEZR_DEFAULT_TASK_INPUT{
    public static final String QUERY_NAME = "ZDBUpdateZR_Default_Task_Input";
    public static final String TEMPLATE_QUERY = "update ZR_Default_Task_Input set VARIABLE_VALUE=${NEW_OWNER_ZUID:LONG}  where VARIABLE_VALUE=${OLD_OWNER_ZUID:LONG} and VARIABLE_NAME='ZUID'";
    public static final String DUMMY_QUERY = "update ZR_Default_Task_Input set VARIABLE_VALUE=1  where VARIABLE_VALUE=1 and VARIABLE_NAME='ZUID'";

    public static class ARGS{
        public static final String OLD_OWNER_ZUID = "OLD_OWNER_ZUID";
        public static final String OLD_OWNER_ZUID_TYPE = "LONG";
        public static final String NEW_OWNER_ZUID = "NEW_OWNER_ZUID";
        public static final String NEW_OWNER_ZUID_TYPE = "LONG";

    }
}
