/*
 * Rewrites the ZR_Default_Task_Input rows of the listed task instances whose VARIABLE_VALUE equals
 * ZUID, so that they hold OWNER_ZUID instead.
 */
package com.zoho.reports.sql.constants;

public class SWAPSCHTODBADMINFRMDBOWNERINZRTASK
{
    public final static String QUERY_NAME = "SwapSchToDBAdminFrmDBOwnerInZRTask";
    /**
     * Both LONGs are quoted because VARIABLE_VALUE is compared as text. Any variable of those
     * instances whose value matches ZUID is changed, whatever its name.
     */
    public final static String TEMPLATE_QUERY = "update ZR_Default_Task_Input set VARIABLE_VALUE='${OWNER_ZUID:LONG}' where VARIABLE_VALUE='${ZUID:LONG}' and INSTANCE_ID in (${INSTANCE_IDS:NUMBER_ARRAY})";
    public final static String DUMMY_QUERY = "update ZR_Default_Task_Input set VARIABLE_VALUE='1' where VARIABLE_VALUE='1' and INSTANCE_ID in (1,2,3)";

    public static class ARGS
    {
        public final static String INSTANCE_IDS = "INSTANCE_IDS";
        public final static String INSTANCE_IDS_TYPE = "NUMBER_ARRAY";
        public final static String OWNER_ZUID = "OWNER_ZUID";
        public final static String OWNER_ZUID_TYPE = "LONG";
        public final static String ZUID = "ZUID";
        public final static String ZUID_TYPE = "LONG";
    }

}
